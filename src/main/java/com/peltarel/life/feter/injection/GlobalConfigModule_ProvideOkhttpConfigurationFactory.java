/*
 * Supplies the optional ClientModule.OkhttpConfiguration. get() and the static
 * provideOkhttpConfiguration return whatever GlobalConfigModule gives, null included, which is why
 * both carry @Nullable.
 */
package com.peltarel.life.feter.injection;

import androidx.annotation.Nullable;

import dagger.internal.Factory;

/**
 * Provides the OkHttp configuration, null when none was set.
 */
public final class GlobalConfigModule_ProvideOkhttpConfigurationFactory implements Factory<ClientModule.OkhttpConfiguration> {
    private final GlobalConfigModule module;

    public GlobalConfigModule_ProvideOkhttpConfigurationFactory(GlobalConfigModule module) {
        this.module = module;
    }

    @Override
    @Nullable
    public ClientModule.OkhttpConfiguration get() {
        return provideOkhttpConfiguration(module);
    }

    public static GlobalConfigModule_ProvideOkhttpConfigurationFactory create(GlobalConfigModule module) {
        return new GlobalConfigModule_ProvideOkhttpConfigurationFactory(module);
    }

    @Nullable
    public static ClientModule.OkhttpConfiguration provideOkhttpConfiguration(GlobalConfigModule instance) {
        // The value is left unchecked, so a null from the module is handed on, and Dagger accepts
        // it only at injection sites also marked @Nullable.
        return instance.provideOkhttpConfiguration();
    }
}
