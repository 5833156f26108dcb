/*
 * Builds CardStackViewModel objects for Dagger from a RepositoryManager and the Application. get
 * asks both providers for a value on every call and passes them to newInstance, which calls the
 * constructor. The static create and newInstance let callers make the factory or a view model
 * without an instance.
 */
package com.peltarel.life.feter.business.cardstack;

import android.app.Application;

import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardStackViewModel_Factory implements Factory<CardStackViewModel> {
  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Application> applicationProvider;

  public CardStackViewModel_Factory(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CardStackViewModel get() {
    // Returns a new view model on every call. The repository is requested before the application.
    return newInstance(repositoryManagerProvider.get(), applicationProvider.get());
  }

  public static CardStackViewModel_Factory create(
      Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    return new CardStackViewModel_Factory(repositoryManagerProvider, applicationProvider);
  }

  public static CardStackViewModel newInstance(RepositoryManager repositoryManager,
      Application application) {
    return new CardStackViewModel(repositoryManager, application);
  }
}
