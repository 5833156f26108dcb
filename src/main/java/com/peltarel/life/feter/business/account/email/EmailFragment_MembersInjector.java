/*
 * Injects the viewModelFactory field of an EmailFragment: each injectMembers call gets one
 * ViewModelProvider.Factory from the held provider and stores it through the static
 * injectViewModelFactory, which can also be called directly.
 */
package com.peltarel.life.feter.business.account.email;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailFragment_MembersInjector implements MembersInjector<EmailFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EmailFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EmailFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EmailFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EmailFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EmailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The value is written straight into the field, so the field must stay non-private and visible
    // within this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
