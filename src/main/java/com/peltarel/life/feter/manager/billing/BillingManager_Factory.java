/*
 * Builds BillingManager for Dagger. The factory keeps providers for IAnalyticsManager and
 * Application, and each get() resolves both and passes them to newInstance. Every call therefore
 * yields a new BillingManager from this factory.
 */
package com.peltarel.life.feter.manager.billing;

import android.app.Application;
import com.peltarel.life.feter.manager.analytics.IAnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a BillingManager from the analytics manager and the Application.
 */
public final class BillingManager_Factory implements Factory<BillingManager> {
    private final Provider<IAnalyticsManager> analyticsManagerProvider;

    private final Provider<Application> applicationProvider;

    public BillingManager_Factory(Provider<IAnalyticsManager> analyticsManagerProvider,
            Provider<Application> applicationProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public BillingManager get() {
        // Both providers are resolved on each call, the analytics manager before the Application,
        // in the constructor's parameter order.
        return newInstance(analyticsManagerProvider.get(), applicationProvider.get());
    }

    public static BillingManager_Factory create(Provider<IAnalyticsManager> analyticsManagerProvider,
            Provider<Application> applicationProvider) {
        return new BillingManager_Factory(analyticsManagerProvider, applicationProvider);
    }

    /**
     * This static entry is for callers that already hold both dependencies and have no providers.
     */
    public static BillingManager newInstance(IAnalyticsManager analyticsManager, Application application) {
        return new BillingManager(analyticsManager, application);
    }
}
