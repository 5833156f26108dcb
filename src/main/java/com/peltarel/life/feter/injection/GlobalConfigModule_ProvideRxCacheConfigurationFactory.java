/*
 * Supplies the optional ClientModule.RxCacheConfiguration. get() calls the static
 * provideRxCacheConfiguration, which asks GlobalConfigModule on each call and keeps nothing.
 */
package com.peltarel.life.feter.injection;

import androidx.annotation.Nullable;

import dagger.internal.Factory;

/**
 * Provides the RxCache configuration, null when none was set.
 */
public final class GlobalConfigModule_ProvideRxCacheConfigurationFactory implements Factory<ClientModule.RxCacheConfiguration> {
    private final GlobalConfigModule module;

    public GlobalConfigModule_ProvideRxCacheConfigurationFactory(GlobalConfigModule module) {
        this.module = module;
    }

    @Override
    @Nullable
    public ClientModule.RxCacheConfiguration get() {
        return provideRxCacheConfiguration(module);
    }

    public static GlobalConfigModule_ProvideRxCacheConfigurationFactory create(GlobalConfigModule module) {
        return new GlobalConfigModule_ProvideRxCacheConfigurationFactory(module);
    }

    @Nullable
    public static ClientModule.RxCacheConfiguration provideRxCacheConfiguration(GlobalConfigModule instance) {
        // There is no null check here, so a null configuration from the module is handed on as
        // null.
        return instance.provideRxCacheConfiguration();
    }
}
