/*
 * Supplies the invite screen's view model to Dagger as a plain ViewModel. get() takes a fresh
 * InviteViewModel from viewModelProvider and passes it to the module's provideInviteViewModel
 * method. The static create method builds the factory, and the static provideInviteViewModel
 * method runs the provision directly when a module instance and a view model are already at hand.
 */
package com.peltarel.life.feter.business.account.invite;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InviteFragmentModule_ProvideInviteViewModelFactory implements Factory<ViewModel> {
  private final InviteFragmentModule module;

  private final Provider<InviteViewModel> viewModelProvider;

  public InviteFragmentModule_ProvideInviteViewModelFactory(InviteFragmentModule module,
      Provider<InviteViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModel get() {
    return provideInviteViewModel(module, viewModelProvider.get());
  }

  public static InviteFragmentModule_ProvideInviteViewModelFactory create(
      InviteFragmentModule module, Provider<InviteViewModel> viewModelProvider) {
    return new InviteFragmentModule_ProvideInviteViewModelFactory(module, viewModelProvider);
  }

  public static ViewModel provideInviteViewModel(InviteFragmentModule instance,
      InviteViewModel viewModel) {
    // If the module method returns null, the call throws with this message, so null never reaches
    // the caller.
    return Preconditions.checkNotNull(instance.provideInviteViewModel(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
