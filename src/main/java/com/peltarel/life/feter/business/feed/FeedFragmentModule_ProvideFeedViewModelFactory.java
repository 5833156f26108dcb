/*
 * Dagger Factory for the ViewModel that FeedFragmentModule binds. It fetches a FeedViewModel from
 * its provider and returns it through the module's provide method.
 */
package com.peltarel.life.feter.business.feed;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedFragmentModule_ProvideFeedViewModelFactory implements Factory<ViewModel> {
  private final FeedFragmentModule module;

  private final Provider<FeedViewModel> viewModelProvider;

  public FeedFragmentModule_ProvideFeedViewModelFactory(FeedFragmentModule module,
      Provider<FeedViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModel get() {
    // Queries the provider on every get(), so sharing depends on that provider's scope.
    return provideFeedViewModel(module, viewModelProvider.get());
  }

  public static FeedFragmentModule_ProvideFeedViewModelFactory create(FeedFragmentModule module,
      Provider<FeedViewModel> viewModelProvider) {
    return new FeedFragmentModule_ProvideFeedViewModelFactory(module, viewModelProvider);
  }

  public static ViewModel provideFeedViewModel(FeedFragmentModule instance,
      FeedViewModel viewModel) {
    // Throws NullPointerException with this message if the module's provide method returns null.
    return Preconditions.checkNotNull(instance.provideFeedViewModel(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
