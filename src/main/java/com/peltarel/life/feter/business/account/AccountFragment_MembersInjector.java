/*
 * Fills the viewModelFactory field of an AccountFragment. Each injectMembers call fetches one
 * ViewModelProvider.Factory from the held provider and assigns it through the static
 * injectViewModelFactory, which a caller may also use alone with a factory it already has.
 */
package com.peltarel.life.feter.business.account;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AccountFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AccountFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AccountFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AccountFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Because the field is assigned directly, it must stay non-private and reachable from this
    // package.
    instance.viewModelFactory = viewModelFactory;
  }
}
