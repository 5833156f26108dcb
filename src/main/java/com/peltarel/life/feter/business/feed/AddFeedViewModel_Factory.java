/*
 * Dagger Factory that builds an AddFeedViewModel from a RepositoryManager and the Application.
 */
package com.peltarel.life.feter.business.feed;

import android.app.Application;

import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddFeedViewModel_Factory implements Factory<AddFeedViewModel> {
  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Application> applicationProvider;

  public AddFeedViewModel_Factory(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AddFeedViewModel get() {
    // Both dependencies are resolved from their providers on every call, and a new
    // AddFeedViewModel is constructed each time.
    return newInstance(repositoryManagerProvider.get(), applicationProvider.get());
  }

  public static AddFeedViewModel_Factory create(
      Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    return new AddFeedViewModel_Factory(repositoryManagerProvider, applicationProvider);
  }

  /**
   * Builds the view model from values that are already resolved, skipping the providers entirely.
   */
  public static AddFeedViewModel newInstance(RepositoryManager repositoryManager,
      Application application) {
    return new AddFeedViewModel(repositoryManager, application);
  }
}
