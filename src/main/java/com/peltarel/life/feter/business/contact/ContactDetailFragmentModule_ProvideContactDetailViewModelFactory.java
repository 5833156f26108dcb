/*
 * Publishes a ContactDetailViewModel to the dependency graph as a ViewModel. get() takes a
 * ContactDetailViewModel from viewModelProvider and returns the result of applying the module's
 * provideContactDetailViewModel to it, so the module decides what object is finally bound. The
 * static provideContactDetailViewModel holds that step, letting code outside get() reuse it with
 * the same null guard.
 */
package com.peltarel.life.feter.business.contact;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactDetailFragmentModule_ProvideContactDetailViewModelFactory implements Factory<ViewModel> {
  private final ContactDetailFragmentModule module;

  private final Provider<ContactDetailViewModel> viewModelProvider;

  public ContactDetailFragmentModule_ProvideContactDetailViewModelFactory(
      ContactDetailFragmentModule module,
      Provider<ContactDetailViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModel get() {
    return provideContactDetailViewModel(module, viewModelProvider.get());
  }

  public static ContactDetailFragmentModule_ProvideContactDetailViewModelFactory create(
      ContactDetailFragmentModule module,
      Provider<ContactDetailViewModel> viewModelProvider) {
    return new ContactDetailFragmentModule_ProvideContactDetailViewModelFactory(module, viewModelProvider);
  }

  public static ViewModel provideContactDetailViewModel(ContactDetailFragmentModule instance,
      ContactDetailViewModel viewModel) {
    // Preconditions.checkNotNull throws with this message when the module yields null.
    return Preconditions.checkNotNull(instance.provideContactDetailViewModel(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
