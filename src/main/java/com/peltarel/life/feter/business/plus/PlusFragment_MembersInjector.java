/*
 * Dagger members injector that sets the viewModelFactory field of PlusFragment. create wraps a
 * provider, and injectMembers pulls one factory from it per call and passes it to the static
 * setter, which generated components may also call directly.
 */
package com.peltarel.life.feter.business.plus;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlusFragment_MembersInjector implements MembersInjector<PlusFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PlusFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PlusFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PlusFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PlusFragment instance) {
    // The provider is consulted on every call; whether the same instance is returned depends on
    // its scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PlusFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is assigned from another class, so it must not be private; no null check is made.
    instance.viewModelFactory = viewModelFactory;
  }
}
