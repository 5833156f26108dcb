/*
 * Turns an AccountViewModel into a value typed as the base ViewModel: get() asks the injected
 * provider for an AccountViewModel, passes it to the module's provideAccountViewModel, and returns
 * that result. The static create and provideAccountViewModel let a caller build the factory, or
 * run the module step, without keeping an instance of this class.
 */
package com.peltarel.life.feter.business.account;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountFragmentModule_ProvideAccountViewModelFactory implements Factory<ViewModel> {
  private final AccountFragmentModule module;

  private final Provider<AccountViewModel> viewModelProvider;

  public AccountFragmentModule_ProvideAccountViewModelFactory(AccountFragmentModule module,
      Provider<AccountViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModel get() {
    return provideAccountViewModel(module, viewModelProvider.get());
  }

  public static AccountFragmentModule_ProvideAccountViewModelFactory create(
      AccountFragmentModule module, Provider<AccountViewModel> viewModelProvider) {
    return new AccountFragmentModule_ProvideAccountViewModelFactory(module, viewModelProvider);
  }

  public static ViewModel provideAccountViewModel(AccountFragmentModule instance,
      AccountViewModel viewModel) {
    // If the module method returns null, the call fails here with this message instead of
    // returning it.
    return Preconditions.checkNotNull(instance.provideAccountViewModel(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
