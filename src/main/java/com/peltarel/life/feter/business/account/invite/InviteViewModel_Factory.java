/*
 * Builds InviteViewModel instances for Dagger from a RepositoryManager and the Application. get()
 * draws one value from each provider on every call and hands both to newInstance, so each call
 * constructs a new view model. newInstance can also be called directly when both arguments are
 * already available.
 */
package com.peltarel.life.feter.business.account.invite;

import android.app.Application;

import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteViewModel_Factory implements Factory<InviteViewModel> {
  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Application> applicationProvider;

  public InviteViewModel_Factory(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public InviteViewModel get() {
    // The argument order follows the constructor: the repository first, then the application.
    return newInstance(repositoryManagerProvider.get(), applicationProvider.get());
  }

  public static InviteViewModel_Factory create(
      Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    return new InviteViewModel_Factory(repositoryManagerProvider, applicationProvider);
  }

  public static InviteViewModel newInstance(RepositoryManager repositoryManager,
      Application application) {
    return new InviteViewModel(repositoryManager, application);
  }
}
