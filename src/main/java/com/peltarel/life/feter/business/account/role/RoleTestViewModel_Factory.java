/*
 * Builds RoleTestViewModel objects for Dagger from a RepositoryManager and the Application. get
 * asks both providers for a value on every call and hands them to newInstance, which calls the
 * constructor. create and newInstance are static, so callers can build either the factory or a
 * view model directly.
 */
package com.peltarel.life.feter.business.account.role;

import android.app.Application;

import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoleTestViewModel_Factory implements Factory<RoleTestViewModel> {
  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Application> applicationProvider;

  public RoleTestViewModel_Factory(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RoleTestViewModel get() {
    // Each call constructs a new view model. The repository provider is read before the
    // application provider.
    return newInstance(repositoryManagerProvider.get(), applicationProvider.get());
  }

  public static RoleTestViewModel_Factory create(
      Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    return new RoleTestViewModel_Factory(repositoryManagerProvider, applicationProvider);
  }

  public static RoleTestViewModel newInstance(RepositoryManager repositoryManager,
      Application application) {
    return new RoleTestViewModel(repositoryManager, application);
  }
}
