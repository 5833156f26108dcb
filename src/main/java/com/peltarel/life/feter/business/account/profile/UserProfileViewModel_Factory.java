/*
 * Builds UserProfileViewModel instances for Dagger from a RepositoryManager and the Application.
 * get() draws a value from each provider on every call and forwards both to newInstance, so no
 * instance is reused between calls. create wraps the two providers in a factory, and newInstance
 * constructs a view model when both arguments are already in hand.
 */
package com.peltarel.life.feter.business.account.profile;

import android.app.Application;

import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProfileViewModel_Factory implements Factory<UserProfileViewModel> {
  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Application> applicationProvider;

  public UserProfileViewModel_Factory(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserProfileViewModel get() {
    // The arguments are passed in constructor order: the repository, then the application.
    return newInstance(repositoryManagerProvider.get(), applicationProvider.get());
  }

  public static UserProfileViewModel_Factory create(
      Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    return new UserProfileViewModel_Factory(repositoryManagerProvider, applicationProvider);
  }

  public static UserProfileViewModel newInstance(RepositoryManager repositoryManager,
      Application application) {
    return new UserProfileViewModel(repositoryManager, application);
  }
}
