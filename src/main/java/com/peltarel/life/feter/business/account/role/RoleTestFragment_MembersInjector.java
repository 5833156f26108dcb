/*
 * Fills the viewModelFactory field of a RoleTestFragment through Dagger's MembersInjector
 * contract. injectMembers fetches a ViewModelProvider.Factory from the held provider on each call
 * and assigns it.
 */
package com.peltarel.life.feter.business.account.role;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoleTestFragment_MembersInjector implements MembersInjector<RoleTestFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public RoleTestFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RoleTestFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new RoleTestFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RoleTestFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(RoleTestFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a direct field write from the same package, so the field cannot be private. Until
    // this runs, the fragment's field keeps its prior value.
    instance.viewModelFactory = viewModelFactory;
  }
}
