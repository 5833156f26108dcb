/*
 * Creates DeleteViewModel objects from a RepositoryManager and the Application: get() reads one of
 * each from its providers and passes them to newInstance, which calls the constructor, so every
 * call returns a new view model.
 */
package com.peltarel.life.feter.business.account.delete;

import android.app.Application;

import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteViewModel_Factory implements Factory<DeleteViewModel> {
  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Application> applicationProvider;

  public DeleteViewModel_Factory(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeleteViewModel get() {
    // The repository manager is requested before the application, matching the constructor's
    // parameter order.
    return newInstance(repositoryManagerProvider.get(), applicationProvider.get());
  }

  public static DeleteViewModel_Factory create(
      Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    return new DeleteViewModel_Factory(repositoryManagerProvider, applicationProvider);
  }

  public static DeleteViewModel newInstance(RepositoryManager repositoryManager,
      Application application) {
    return new DeleteViewModel(repositoryManager, application);
  }
}
