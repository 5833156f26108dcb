/*
 * Supplies the user profile view model to Dagger under the general ViewModel type. get() takes a
 * fresh UserProfileViewModel from viewModelProvider and hands it to the module's
 * provideUserProfileViewModel method. The static create and provideUserProfileViewModel methods
 * allow building the factory, or running the provision once a module and a view model exist.
 */
package com.peltarel.life.feter.business.account.profile;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileFragmentModule_ProvideUserProfileViewModelFactory implements Factory<ViewModel> {
  private final UserProfileFragmentModule module;

  private final Provider<UserProfileViewModel> viewModelProvider;

  public UserProfileFragmentModule_ProvideUserProfileViewModelFactory(
      UserProfileFragmentModule module, Provider<UserProfileViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModel get() {
    return provideUserProfileViewModel(module, viewModelProvider.get());
  }

  public static UserProfileFragmentModule_ProvideUserProfileViewModelFactory create(
      UserProfileFragmentModule module, Provider<UserProfileViewModel> viewModelProvider) {
    return new UserProfileFragmentModule_ProvideUserProfileViewModelFactory(module, viewModelProvider);
  }

  public static ViewModel provideUserProfileViewModel(UserProfileFragmentModule instance,
      UserProfileViewModel viewModel) {
    // A null from the module method throws with this message, so callers only ever receive a
    // non-null ViewModel.
    return Preconditions.checkNotNull(instance.provideUserProfileViewModel(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
