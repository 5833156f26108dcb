/*
 * Creates EmailViewModel objects from a RepositoryManager and the Application: get() fetches both
 * from their providers and passes them to newInstance, which runs the constructor and returns a
 * new view model each time.
 */
package com.peltarel.life.feter.business.account.email;

import android.app.Application;

import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailViewModel_Factory implements Factory<EmailViewModel> {
  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Application> applicationProvider;

  public EmailViewModel_Factory(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EmailViewModel get() {
    // The repository manager comes first to match the constructor's parameter order, and swapping
    // the two arguments would not compile because their types differ.
    return newInstance(repositoryManagerProvider.get(), applicationProvider.get());
  }

  public static EmailViewModel_Factory create(
      Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    return new EmailViewModel_Factory(repositoryManagerProvider, applicationProvider);
  }

  public static EmailViewModel newInstance(RepositoryManager repositoryManager,
      Application application) {
    return new EmailViewModel(repositoryManager, application);
  }
}
