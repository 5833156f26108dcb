/*
 * Dagger Factory that builds a FeedViewModel from a RepositoryManager and the Application.
 */
package com.peltarel.life.feter.business.feed;

import android.app.Application;

import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedViewModel_Factory implements Factory<FeedViewModel> {
  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Application> applicationProvider;

  public FeedViewModel_Factory(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeedViewModel get() {
    // Resolves both providers and constructs a new FeedViewModel on every call.
    return newInstance(repositoryManagerProvider.get(), applicationProvider.get());
  }

  public static FeedViewModel_Factory create(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    return new FeedViewModel_Factory(repositoryManagerProvider, applicationProvider);
  }

  /**
   * Constructs directly from values already in hand, without touching any provider.
   */
  public static FeedViewModel newInstance(RepositoryManager repositoryManager,
      Application application) {
    return new FeedViewModel(repositoryManager, application);
  }
}
