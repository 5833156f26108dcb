/*
 * Dagger factory that builds PhoneLoginViewModel from a RepositoryManager and the Application. get
 * resolves both providers on each call, repository first, and hands them to newInstance, so every
 * get yields a new view model. create and newInstance let generated components build the factory
 * or the object without calling get.
 */
package com.peltarel.life.feter.business.phonelogin;

import android.app.Application;

import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneLoginViewModel_Factory implements Factory<PhoneLoginViewModel> {
  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Application> applicationProvider;

  public PhoneLoginViewModel_Factory(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PhoneLoginViewModel get() {
    return newInstance(repositoryManagerProvider.get(), applicationProvider.get());
  }

  public static PhoneLoginViewModel_Factory create(
      Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    return new PhoneLoginViewModel_Factory(repositoryManagerProvider, applicationProvider);
  }

  public static PhoneLoginViewModel newInstance(RepositoryManager repositoryManager,
      Application application) {
    // Arguments go straight to the constructor, with no null checks at this level.
    return new PhoneLoginViewModel(repositoryManager, application);
  }
}
