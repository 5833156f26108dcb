/*
 * Fills the viewModelFactory field of a PerfectFragment. injectMembers fetches a
 * ViewModelProvider.Factory from the held provider and assigns it through injectViewModelFactory.
 * Because the assignment is a direct field write, that field must stay visible from this package.
 */
package com.peltarel.life.feter.business.account.perfect;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PerfectFragment_MembersInjector implements MembersInjector<PerfectFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PerfectFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PerfectFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PerfectFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PerfectFragment instance) {
    // A new get() runs on each injection, so sharing across fragments depends on the provider's
    // scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PerfectFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
