/*
 * Passes an EmailViewModel through EmailFragmentModule and returns it typed as ViewModel: get()
 * takes an EmailViewModel from the held provider, gives it to the module's provideEmailViewModel,
 * and returns that value. The static create and provideEmailViewModel let a caller build the
 * factory, or run the module step, without an instance.
 */
package com.peltarel.life.feter.business.account.email;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EmailFragmentModule_ProvideEmailViewModelFactory implements Factory<ViewModel> {
  private final EmailFragmentModule module;

  private final Provider<EmailViewModel> viewModelProvider;

  public EmailFragmentModule_ProvideEmailViewModelFactory(EmailFragmentModule module,
      Provider<EmailViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModel get() {
    return provideEmailViewModel(module, viewModelProvider.get());
  }

  public static EmailFragmentModule_ProvideEmailViewModelFactory create(EmailFragmentModule module,
      Provider<EmailViewModel> viewModelProvider) {
    return new EmailFragmentModule_ProvideEmailViewModelFactory(module, viewModelProvider);
  }

  public static ViewModel provideEmailViewModel(EmailFragmentModule instance,
      EmailViewModel viewModel) {
    // A null from the module causes a failure with this message.
    return Preconditions.checkNotNull(instance.provideEmailViewModel(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
