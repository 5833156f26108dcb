/*
 * Routes an EditViewModel through EditFragmentModule so that it is returned as a plain ViewModel:
 * get() obtains an EditViewModel from the held provider, hands it to the module's
 * provideEditViewModel, and returns the result. The static create and provideEditViewModel give
 * the same path without keeping an instance of this factory.
 */
package com.peltarel.life.feter.business.account.edit;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditFragmentModule_ProvideEditViewModelFactory implements Factory<ViewModel> {
  private final EditFragmentModule module;

  private final Provider<EditViewModel> viewModelProvider;

  public EditFragmentModule_ProvideEditViewModelFactory(EditFragmentModule module,
      Provider<EditViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModel get() {
    return provideEditViewModel(module, viewModelProvider.get());
  }

  public static EditFragmentModule_ProvideEditViewModelFactory create(EditFragmentModule module,
      Provider<EditViewModel> viewModelProvider) {
    return new EditFragmentModule_ProvideEditViewModelFactory(module, viewModelProvider);
  }

  public static ViewModel provideEditViewModel(EditFragmentModule instance,
      EditViewModel viewModel) {
    // A null from the module stops here with this message.
    return Preconditions.checkNotNull(instance.provideEditViewModel(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
