/*
 * Exposes a DeleteViewModel as a base ViewModel by routing it through DeleteFragmentModule: get()
 * fetches a DeleteViewModel from the held provider, passes it to the module's
 * provideDeleteViewModel, and returns what that method gives back. The module instance is fixed at
 * construction, and the static helpers allow the same step without building this factory.
 */
package com.peltarel.life.feter.business.account.delete;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeleteFragmentModule_ProvideDeleteViewModelFactory implements Factory<ViewModel> {
  private final DeleteFragmentModule module;

  private final Provider<DeleteViewModel> viewModelProvider;

  public DeleteFragmentModule_ProvideDeleteViewModelFactory(DeleteFragmentModule module,
      Provider<DeleteViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModel get() {
    return provideDeleteViewModel(module, viewModelProvider.get());
  }

  public static DeleteFragmentModule_ProvideDeleteViewModelFactory create(
      DeleteFragmentModule module, Provider<DeleteViewModel> viewModelProvider) {
    return new DeleteFragmentModule_ProvideDeleteViewModelFactory(module, viewModelProvider);
  }

  public static ViewModel provideDeleteViewModel(DeleteFragmentModule instance,
      DeleteViewModel viewModel) {
    // Fails with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideDeleteViewModel(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
