/*
 * Supplies the profile-completion view model to Dagger as a plain ViewModel. get() takes a fresh
 * PerfectViewModel from viewModelProvider and passes it through the module's
 * providePerfectViewModel method. The static create and providePerfectViewModel methods let
 * callers build the factory or run the provision without holding a factory instance.
 */
package com.peltarel.life.feter.business.account.perfect;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PerfectFragmentModule_ProvidePerfectViewModelFactory implements Factory<ViewModel> {
  private final PerfectFragmentModule module;

  private final Provider<PerfectViewModel> viewModelProvider;

  public PerfectFragmentModule_ProvidePerfectViewModelFactory(PerfectFragmentModule module,
      Provider<PerfectViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModel get() {
    return providePerfectViewModel(module, viewModelProvider.get());
  }

  public static PerfectFragmentModule_ProvidePerfectViewModelFactory create(
      PerfectFragmentModule module, Provider<PerfectViewModel> viewModelProvider) {
    return new PerfectFragmentModule_ProvidePerfectViewModelFactory(module, viewModelProvider);
  }

  public static ViewModel providePerfectViewModel(PerfectFragmentModule instance,
      PerfectViewModel viewModel) {
    // A null from the module method throws here with this message instead of being returned.
    return Preconditions.checkNotNull(instance.providePerfectViewModel(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
