/*
 * Hands out the splash screen's view model under the general ViewModel type. get() pulls a
 * SplashViewModel from the injected provider and passes it to
 * SplashFragmentModule.provideLoginViewModel, which decides what is returned.
 */
package com.peltarel.life.feter.business.splash;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashFragmentModule_ProvideLoginViewModelFactory implements Factory<ViewModel> {
  private final SplashFragmentModule module;

  private final Provider<SplashViewModel> viewModelProvider;

  public SplashFragmentModule_ProvideLoginViewModelFactory(SplashFragmentModule module,
      Provider<SplashViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModel get() {
    // The provider is asked again on every get(), so whether the same SplashViewModel comes back
    // depends on how that provider is bound.
    return provideLoginViewModel(module, viewModelProvider.get());
  }

  public static SplashFragmentModule_ProvideLoginViewModelFactory create(SplashFragmentModule module,
      Provider<SplashViewModel> viewModelProvider) {
    return new SplashFragmentModule_ProvideLoginViewModelFactory(module, viewModelProvider);
  }

  public static ViewModel provideLoginViewModel(SplashFragmentModule instance,
      SplashViewModel viewModel) {
    // A null from the module throws a NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNull(instance.provideLoginViewModel(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
