/*
 * Supplies the card stack view model to Dagger typed only as ViewModel. Each get pulls a
 * CardStackViewModel from viewModelProvider and routes it through the module's
 * provideCardStackViewModel method.
 */
package com.peltarel.life.feter.business.cardstack;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardStackFragmentModule_ProvideCardStackViewModelFactory implements Factory<ViewModel> {
  private final CardStackFragmentModule module;
  private final Provider<CardStackViewModel> viewModelProvider;

  public CardStackFragmentModule_ProvideCardStackViewModelFactory(CardStackFragmentModule module,
      Provider<CardStackViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModel get() {
    // A fresh provider lookup happens on every get, so instance reuse depends on that provider's
    // scoping.
    return provideCardStackViewModel(module, viewModelProvider.get());
  }

  public static CardStackFragmentModule_ProvideCardStackViewModelFactory create(
      CardStackFragmentModule module, Provider<CardStackViewModel> viewModelProvider) {
    return new CardStackFragmentModule_ProvideCardStackViewModelFactory(module, viewModelProvider);
  }

  public static ViewModel provideCardStackViewModel(CardStackFragmentModule instance,
      CardStackViewModel viewModel) {
    // A null result from the module method makes checkNotNull throw a NullPointerException with
    // this message rather than returning null.
    return Preconditions.checkNotNull(instance.provideCardStackViewModel(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
