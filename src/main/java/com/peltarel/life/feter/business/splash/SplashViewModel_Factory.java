/*
 * Builds a new SplashViewModel on each get(). It pulls a RepositoryManager and the Application
 * from their providers and passes both, in that order, to the SplashViewModel constructor.
 */
package com.peltarel.life.feter.business.splash;

import android.app.Application;

import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Application> applicationProvider;

  public SplashViewModel_Factory(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SplashViewModel get() {
    // Both providers are queried on every call and this factory keeps no reference to what it
    // builds.
    return newInstance(repositoryManagerProvider.get(), applicationProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    return new SplashViewModel_Factory(repositoryManagerProvider, applicationProvider);
  }

  /**
   * Skips the providers so a caller can build a SplashViewModel from values it already holds.
   */
  public static SplashViewModel newInstance(RepositoryManager repositoryManager,
      Application application) {
    return new SplashViewModel(repositoryManager, application);
  }
}
