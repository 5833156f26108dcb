/*
 * Fills SettingFragment's viewModelFactory field from a provider of ViewModelProvider.Factory. The
 * field is assigned directly, so it must be visible from this package.
 */
package com.peltarel.life.feter.business.setting;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes SettingFragment's viewModelFactory field directly.
 */
public final class SettingFragment_MembersInjector implements MembersInjector<SettingFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public SettingFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<SettingFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new SettingFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(SettingFragment instance) {
        // The provider is asked again on each injection.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Static so the field can be set with a factory already in hand, without any provider.
     */
    public static void injectViewModelFactory(SettingFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
