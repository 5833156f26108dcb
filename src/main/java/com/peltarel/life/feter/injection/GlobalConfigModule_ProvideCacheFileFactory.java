/*
 * Supplies the cache directory File. get() takes the Application from its provider on every call
 * and hands it to GlobalConfigModule.provideCacheFile through the static provideCacheFile, which
 * turns a null directory into a NullPointerException.
 */
package com.peltarel.life.feter.injection;

import android.app.Application;
import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the app's cache folder.
 */
public final class GlobalConfigModule_ProvideCacheFileFactory implements Factory<File> {
    private final GlobalConfigModule module;

    private final Provider<Application> applicationProvider;

    public GlobalConfigModule_ProvideCacheFileFactory(GlobalConfigModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public File get() {
        return provideCacheFile(module, applicationProvider.get());
    }

    public static GlobalConfigModule_ProvideCacheFileFactory create(GlobalConfigModule module, Provider<Application> applicationProvider) {
        return new GlobalConfigModule_ProvideCacheFileFactory(module, applicationProvider);
    }

    public static File provideCacheFile(GlobalConfigModule instance, Application application) {
        // Callers that already hold an Application can call this static form without a provider,
        // and the null check still applies.
        return Preconditions.checkNotNull(instance.provideCacheFile(application),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
