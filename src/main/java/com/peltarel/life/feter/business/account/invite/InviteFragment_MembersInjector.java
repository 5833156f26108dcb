/*
 * Fills the viewModelFactory field of an InviteFragment. injectMembers asks the held provider for
 * a ViewModelProvider.Factory and writes it straight into the fragment through
 * injectViewModelFactory. The field is assigned directly, so it must stay visible from this
 * package.
 */
package com.peltarel.life.feter.business.account.invite;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteFragment_MembersInjector implements MembersInjector<InviteFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InviteFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<InviteFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InviteFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InviteFragment instance) {
    // The provider is asked again on every injection, so whether fragments share one factory
    // depends on how that provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(InviteFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
