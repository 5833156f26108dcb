/*
 * Supplies the optional ClientModule.RetrofitConfiguration by passing get() to the static
 * provideRetrofitConfiguration, which returns GlobalConfigModule's value as it is.
 */
package com.peltarel.life.feter.injection;

import androidx.annotation.Nullable;

import dagger.internal.Factory;

/**
 * Provides the Retrofit configuration, null when none was set.
 */
public final class GlobalConfigModule_ProvideRetrofitConfigurationFactory implements Factory<ClientModule.RetrofitConfiguration> {
    private final GlobalConfigModule module;

    public GlobalConfigModule_ProvideRetrofitConfigurationFactory(GlobalConfigModule module) {
        this.module = module;
    }

    @Override
    @Nullable
    public ClientModule.RetrofitConfiguration get() {
        return provideRetrofitConfiguration(module);
    }

    public static GlobalConfigModule_ProvideRetrofitConfigurationFactory create(GlobalConfigModule module) {
        return new GlobalConfigModule_ProvideRetrofitConfigurationFactory(module);
    }

    @Nullable
    public static ClientModule.RetrofitConfiguration provideRetrofitConfiguration(GlobalConfigModule instance) {
        // Whatever the module returns, null included, passes through untouched. With @Nullable on
        // both methods, Dagger lets that null reach only injection sites also marked @Nullable.
        return instance.provideRetrofitConfiguration();
    }
}
