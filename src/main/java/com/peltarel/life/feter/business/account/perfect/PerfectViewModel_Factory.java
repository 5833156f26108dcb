/*
 * Builds PerfectViewModel instances for Dagger from a RepositoryManager and the Application. Each
 * get() call pulls both values from their providers and passes them to newInstance, so every call
 * yields a new view model. The static create method wraps the two providers, and newInstance
 * serves callers that already hold both arguments.
 */
package com.peltarel.life.feter.business.account.perfect;

import android.app.Application;

import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PerfectViewModel_Factory implements Factory<PerfectViewModel> {
  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Application> applicationProvider;

  public PerfectViewModel_Factory(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PerfectViewModel get() {
    // The arguments are passed in constructor order: the repository, then the application.
    return newInstance(repositoryManagerProvider.get(), applicationProvider.get());
  }

  public static PerfectViewModel_Factory create(
      Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    return new PerfectViewModel_Factory(repositoryManagerProvider, applicationProvider);
  }

  public static PerfectViewModel newInstance(RepositoryManager repositoryManager,
      Application application) {
    return new PerfectViewModel(repositoryManager, application);
  }
}
