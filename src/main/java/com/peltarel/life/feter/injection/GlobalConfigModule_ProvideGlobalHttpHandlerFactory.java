/*
 * Supplies the optional GlobalHttpHandler from GlobalConfigModule. Unlike the non-null providers,
 * get() passes the module's value on unchecked, and both get() and the static method are marked
 * @Nullable.
 */
package com.peltarel.life.feter.injection;

import androidx.annotation.Nullable;
import com.quavimex.base.http.GlobalHttpHandler;

import dagger.internal.Factory;

/**
 * Provides the global HTTP handler, null when none was set.
 */
public final class GlobalConfigModule_ProvideGlobalHttpHandlerFactory implements Factory<GlobalHttpHandler> {
    private final GlobalConfigModule module;

    public GlobalConfigModule_ProvideGlobalHttpHandlerFactory(GlobalConfigModule module) {
        this.module = module;
    }

    @Override
    @Nullable
    public GlobalHttpHandler get() {
        return provideGlobalHttpHandler(module);
    }

    public static GlobalConfigModule_ProvideGlobalHttpHandlerFactory create(GlobalConfigModule module) {
        return new GlobalConfigModule_ProvideGlobalHttpHandlerFactory(module);
    }

    @Nullable
    public static GlobalHttpHandler provideGlobalHttpHandler(GlobalConfigModule instance) {
        // There is no null check, so consumers of this binding must accept a null handler.
        return instance.provideGlobalHttpHandler();
    }
}
