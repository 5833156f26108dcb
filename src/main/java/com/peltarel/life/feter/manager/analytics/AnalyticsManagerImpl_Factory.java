/*
 * Gives Dagger a new AnalyticsManagerImpl on every get(). create() and newInstance() are the
 * static entry points, and the factory holds no state.
 */
package com.peltarel.life.feter.manager.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an AnalyticsManagerImpl, which needs nothing.
 */
public final class AnalyticsManagerImpl_Factory implements Factory<AnalyticsManagerImpl> {
    @Override
    public AnalyticsManagerImpl get() {
        return newInstance();
    }

    public static AnalyticsManagerImpl_Factory create() {
        return new AnalyticsManagerImpl_Factory();
    }

    public static AnalyticsManagerImpl newInstance() {
        return new AnalyticsManagerImpl();
    }
}
