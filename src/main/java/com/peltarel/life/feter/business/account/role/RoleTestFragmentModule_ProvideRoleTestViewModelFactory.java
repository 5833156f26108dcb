/*
 * Supplies the role test screen's view model to Dagger as a plain ViewModel. Each get asks
 * viewModelProvider for a RoleTestViewModel and passes it through the module's
 * provideRoleTestViewModel method.
 */
package com.peltarel.life.feter.business.account.role;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoleTestFragmentModule_ProvideRoleTestViewModelFactory implements Factory<ViewModel> {
  private final RoleTestFragmentModule module;

  private final Provider<RoleTestViewModel> viewModelProvider;

  public RoleTestFragmentModule_ProvideRoleTestViewModelFactory(RoleTestFragmentModule module,
      Provider<RoleTestViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModel get() {
    // The provider is queried on every call, so whether callers share one instance depends on how
    // that provider is scoped.
    return provideRoleTestViewModel(module, viewModelProvider.get());
  }

  public static RoleTestFragmentModule_ProvideRoleTestViewModelFactory create(
      RoleTestFragmentModule module, Provider<RoleTestViewModel> viewModelProvider) {
    return new RoleTestFragmentModule_ProvideRoleTestViewModelFactory(module, viewModelProvider);
  }

  public static ViewModel provideRoleTestViewModel(RoleTestFragmentModule instance,
      RoleTestViewModel viewModel) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so a null never reaches the caller.
    return Preconditions.checkNotNull(instance.provideRoleTestViewModel(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
