/*
 * Dagger Factory for the ViewModel that AddFeedFragmentModule binds. Each get() fetches an
 * AddFeedViewModel from its provider and passes it through the module's provide method.
 */
package com.peltarel.life.feter.business.feed;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddFeedFragmentModule_ProvideAddFeedViewModelFactory implements Factory<ViewModel> {
  private final AddFeedFragmentModule module;

  private final Provider<AddFeedViewModel> viewModelProvider;

  public AddFeedFragmentModule_ProvideAddFeedViewModelFactory(AddFeedFragmentModule module,
      Provider<AddFeedViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModel get() {
    // Calls viewModelProvider.get() on every request, so whether instances are shared depends on
    // that provider.
    return provideAddFeedViewModel(module, viewModelProvider.get());
  }

  public static AddFeedFragmentModule_ProvideAddFeedViewModelFactory create(
      AddFeedFragmentModule module, Provider<AddFeedViewModel> viewModelProvider) {
    return new AddFeedFragmentModule_ProvideAddFeedViewModelFactory(module, viewModelProvider);
  }

  public static ViewModel provideAddFeedViewModel(AddFeedFragmentModule instance,
      AddFeedViewModel viewModel) {
    // A null result from the module raises a NullPointerException carrying this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideAddFeedViewModel(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
