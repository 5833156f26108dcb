/*
 * Dagger factory that exposes PhoneLoginViewModel as a plain ViewModel by routing it through
 * PhoneLoginModule.providePhoneLoginViewModel. get fetches a view model from its provider on each
 * call, then the static helper runs the module method on it and rejects a null result.
 */
package com.peltarel.life.feter.business.phonelogin;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhoneLoginModule_ProvidePhoneLoginViewModelFactory implements Factory<ViewModel> {
  private final PhoneLoginModule module;

  private final Provider<PhoneLoginViewModel> viewModelProvider;

  public PhoneLoginModule_ProvidePhoneLoginViewModelFactory(PhoneLoginModule module,
      Provider<PhoneLoginViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModel get() {
    return providePhoneLoginViewModel(module, viewModelProvider.get());
  }

  public static PhoneLoginModule_ProvidePhoneLoginViewModelFactory create(PhoneLoginModule module,
      Provider<PhoneLoginViewModel> viewModelProvider) {
    return new PhoneLoginModule_ProvidePhoneLoginViewModelFactory(module, viewModelProvider);
  }

  public static ViewModel providePhoneLoginViewModel(PhoneLoginModule instance,
      PhoneLoginViewModel viewModel) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so null never reaches the caller.
    return Preconditions.checkNotNull(instance.providePhoneLoginViewModel(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
