/*
 * Supplies the FBManager that SplashFragmentModule provides, for injection wherever this graph
 * needs one. get() and the static provideFBManager both call the module's provideFBManager on each
 * request and cache nothing. A null result fails at once with a NullPointerException carrying the
 * message shown.
 */
package com.peltarel.life.feter.business.splash;

import com.peltarel.life.feter.manager.facebook.FBManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashFragmentModule_ProvideFBManagerFactory implements Factory<FBManager> {
    private final SplashFragmentModule module;

    public SplashFragmentModule_ProvideFBManagerFactory(SplashFragmentModule module) {
        this.module = module;
    }

    @Override
    public FBManager get() {
        return provideFBManager(module);
    }

    public static SplashFragmentModule_ProvideFBManagerFactory create(SplashFragmentModule module) {
        return new SplashFragmentModule_ProvideFBManagerFactory(module);
    }

    public static FBManager provideFBManager(SplashFragmentModule instance) {
        return Preconditions.checkNotNull(instance.provideFBManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
