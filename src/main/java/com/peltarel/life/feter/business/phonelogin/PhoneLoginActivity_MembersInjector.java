/*
 * Dagger members injector that sets the viewModelFactory field of PhoneLoginActivity. create wraps
 * a provider, and injectMembers pulls one factory from it on each call and passes it to the static
 * setter, which generated components may also call directly.
 */
package com.peltarel.life.feter.business.phonelogin;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneLoginActivity_MembersInjector implements MembersInjector<PhoneLoginActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PhoneLoginActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PhoneLoginActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PhoneLoginActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PhoneLoginActivity instance) {
    // The provider is asked again on every call; whether the same factory object comes back
    // depends on how that provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PhoneLoginActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly from another class, so the field must not be private, and no null
    // check is made on the value.
    instance.viewModelFactory = viewModelFactory;
  }
}
