/*
 * Creates EditViewModel objects from a RepositoryManager and the Application: get() reads both
 * from their providers and forwards them to newInstance, which calls the constructor, so each call
 * produces a new view model.
 */
package com.peltarel.life.feter.business.account.edit;

import android.app.Application;

import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditViewModel_Factory implements Factory<EditViewModel> {
  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Application> applicationProvider;

  public EditViewModel_Factory(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EditViewModel get() {
    // Both providers are read on every get(), so whatever they return at that moment goes into the
    // new view model.
    return newInstance(repositoryManagerProvider.get(), applicationProvider.get());
  }

  public static EditViewModel_Factory create(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    return new EditViewModel_Factory(repositoryManagerProvider, applicationProvider);
  }

  public static EditViewModel newInstance(RepositoryManager repositoryManager,
      Application application) {
    return new EditViewModel(repositoryManager, application);
  }
}
