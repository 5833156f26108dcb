/*
 * Supplies the ViewModel returned by SettingFragmentModule.provideSettingViewModel, fed with a
 * SettingViewModel from the held provider. get asks that provider for a value on every call and
 * passes it through the module method.
 */
package com.peltarel.life.feter.business.setting;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Adapts the module's provideSettingViewModel result to the plain ViewModel type.
 */
public final class SettingFragmentModule_ProvideSettingViewModelFactory implements Factory<ViewModel> {
    private final SettingFragmentModule module;

    private final Provider<SettingViewModel> viewModelProvider;

    public SettingFragmentModule_ProvideSettingViewModelFactory(SettingFragmentModule module, Provider<SettingViewModel> viewModelProvider) {
        this.module = module;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public ViewModel get() {
        return provideSettingViewModel(module, viewModelProvider.get());
    }

    /**
     * Static so that callers holding only the module and provider can build the factory.
     */
    public static SettingFragmentModule_ProvideSettingViewModelFactory create(SettingFragmentModule module, Provider<SettingViewModel> viewModelProvider) {
        return new SettingFragmentModule_ProvideSettingViewModelFactory(module, viewModelProvider);
    }

    public static ViewModel provideSettingViewModel(SettingFragmentModule instance, SettingViewModel viewModel) {
        // A null from the module method throws a NullPointerException with this message instead of
        // reaching callers.
        return Preconditions.checkNotNull(instance.provideSettingViewModel(viewModel),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
