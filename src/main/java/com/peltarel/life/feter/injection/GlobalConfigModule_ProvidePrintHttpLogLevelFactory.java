/*
 * Supplies the RequestInterceptor.Level that chooses which side of a call is logged: NONE,
 * REQUEST, RESPONSE or ALL. get() passes the stored module to the static providePrintHttpLogLevel,
 * which reads the level from GlobalConfigModule.
 */
package com.peltarel.life.feter.injection;

import com.quavimex.base.http.log.RequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides how much of each request and response is logged.
 */
public final class GlobalConfigModule_ProvidePrintHttpLogLevelFactory implements Factory<RequestInterceptor.Level> {
    private final GlobalConfigModule module;

    public GlobalConfigModule_ProvidePrintHttpLogLevelFactory(GlobalConfigModule module) {
        this.module = module;
    }

    @Override
    public RequestInterceptor.Level get() {
        return providePrintHttpLogLevel(module);
    }

    public static GlobalConfigModule_ProvidePrintHttpLogLevelFactory create(GlobalConfigModule module) {
        return new GlobalConfigModule_ProvidePrintHttpLogLevelFactory(module);
    }

    public static RequestInterceptor.Level providePrintHttpLogLevel(GlobalConfigModule instance) {
        // A null level fails here with a NullPointerException instead of being handed to a
        // consumer.
        return Preconditions.checkNotNull(instance.providePrintHttpLogLevel(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
