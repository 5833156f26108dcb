/*
 * Creates MainViewModel instances for Dagger from a BillingManager, a RepositoryManager and the
 * Application. create() only stores the providers, and nothing is resolved until get() runs. get()
 * then reads the three providers and passes the values to newInstance, which calls the constructor
 * with the same argument order.
 */
package com.peltarel.life.feter.business.main;

import android.app.Application;

import com.peltarel.life.feter.data.repository.RepositoryManager;
import com.peltarel.life.feter.manager.billing.BillingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
    private final Provider<BillingManager> billingManagerProvider;

    private final Provider<RepositoryManager> repositoryManagerProvider;

    private final Provider<Application> applicationProvider;

    public MainViewModel_Factory(Provider<BillingManager> billingManagerProvider,
            Provider<RepositoryManager> repositoryManagerProvider,
            Provider<Application> applicationProvider) {
        this.billingManagerProvider = billingManagerProvider;
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public MainViewModel get() {
        // Providers are resolved left to right on every call: billing, then repository, then
        // application.
        return newInstance(billingManagerProvider.get(), repositoryManagerProvider.get(), applicationProvider.get());
    }

    public static MainViewModel_Factory create(
            Provider<BillingManager> billingManagerProvider,
            Provider<RepositoryManager> repositoryManagerProvider,
            Provider<Application> applicationProvider) {
        return new MainViewModel_Factory(billingManagerProvider, repositoryManagerProvider, applicationProvider);
    }

    /**
     * Bypasses the providers, so a caller can build a MainViewModel directly from ready objects.
     */
    public static MainViewModel newInstance(BillingManager billingManager,
            RepositoryManager repositoryManager, Application application) {
        return new MainViewModel(billingManager, repositoryManager, application);
    }
}
