/*
 * Dagger factory that exposes PlusViewModel as a plain ViewModel by routing it through
 * PlusFragmentModule.providePlusViewModel. get fetches a view model from its provider on each
 * call, then the static helper runs the module method on it and refuses to hand back null.
 */
package com.peltarel.life.feter.business.plus;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlusFragmentModule_ProvidePlusViewModelFactory implements Factory<ViewModel> {
  private final PlusFragmentModule module;

  private final Provider<PlusViewModel> viewModelProvider;

  public PlusFragmentModule_ProvidePlusViewModelFactory(PlusFragmentModule module,
      Provider<PlusViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModel get() {
    return providePlusViewModel(module, viewModelProvider.get());
  }

  public static PlusFragmentModule_ProvidePlusViewModelFactory create(PlusFragmentModule module,
      Provider<PlusViewModel> viewModelProvider) {
    return new PlusFragmentModule_ProvidePlusViewModelFactory(module, viewModelProvider);
  }

  public static ViewModel providePlusViewModel(PlusFragmentModule instance,
      PlusViewModel viewModel) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so callers never receive null.
    return Preconditions.checkNotNull(instance.providePlusViewModel(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
