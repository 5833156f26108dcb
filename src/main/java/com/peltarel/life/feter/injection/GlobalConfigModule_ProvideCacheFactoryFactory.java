/*
 * Supplies the Cache.Factory binding. Each get() takes the Application from its provider and
 * passes it to GlobalConfigModule.provideCacheFactory through the static method, which throws a
 * NullPointerException if the module returns null. create and the constructor only store the
 * module and the provider.
 */
package com.peltarel.life.feter.injection;

import android.app.Application;
import com.quavimex.base.cache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the Cache.Factory the repository and the extras cache build their caches with.
 */
public final class GlobalConfigModule_ProvideCacheFactoryFactory implements Factory<Cache.Factory> {
    private final GlobalConfigModule module;

    /**
     * Read again on every get() call rather than captured when the factory is built.
     */
    private final Provider<Application> applicationProvider;

    public GlobalConfigModule_ProvideCacheFactoryFactory(GlobalConfigModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Cache.Factory get() {
        return provideCacheFactory(module, applicationProvider.get());
    }

    public static GlobalConfigModule_ProvideCacheFactoryFactory create(GlobalConfigModule module, Provider<Application> applicationProvider) {
        return new GlobalConfigModule_ProvideCacheFactoryFactory(module, applicationProvider);
    }

    public static Cache.Factory provideCacheFactory(GlobalConfigModule instance, Application application) {
        return Preconditions.checkNotNull(instance.provideCacheFactory(application),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
