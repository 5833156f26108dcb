/*
 * Dagger factory that builds PlusViewModel from a BillingManager, a RepositoryManager and the
 * Application. get resolves all three providers on each call and hands them to newInstance, so
 * every get yields a new view model. create builds the factory from providers, and newInstance
 * builds the view model from ready values, for generated components that skip get.
 */
package com.peltarel.life.feter.business.plus;

import android.app.Application;

import com.peltarel.life.feter.data.repository.RepositoryManager;
import com.peltarel.life.feter.manager.billing.BillingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlusViewModel_Factory implements Factory<PlusViewModel> {
  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Application> applicationProvider;

  public PlusViewModel_Factory(Provider<BillingManager> billingManagerProvider,
      Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PlusViewModel get() {
    // Providers are resolved in argument order: billing, then repository, then application; a
    // provider that throws stops the later ones from being asked.
    return newInstance(billingManagerProvider.get(), repositoryManagerProvider.get(), applicationProvider.get());
  }

  public static PlusViewModel_Factory create(Provider<BillingManager> billingManagerProvider,
      Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    return new PlusViewModel_Factory(billingManagerProvider, repositoryManagerProvider, applicationProvider);
  }

  public static PlusViewModel newInstance(BillingManager billingManager,
      RepositoryManager repositoryManager, Application application) {
    // Arguments go straight to the constructor in this order, with no null checks at this level.
    return new PlusViewModel(billingManager, repositoryManager, application);
  }
}
