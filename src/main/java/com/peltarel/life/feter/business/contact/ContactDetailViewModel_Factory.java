/*
 * Constructs ContactDetailViewModel objects from a RepositoryManager and an Application. get()
 * pulls both from the stored providers and calls newInstance, which runs the constructor, so every
 * get() returns a new ContactDetailViewModel. create is the static way to build this factory from
 * the two providers.
 */
package com.peltarel.life.feter.business.contact;

import android.app.Application;

import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactDetailViewModel_Factory implements Factory<ContactDetailViewModel> {
  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Application> applicationProvider;

  public ContactDetailViewModel_Factory(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ContactDetailViewModel get() {
    return newInstance(repositoryManagerProvider.get(), applicationProvider.get());
  }

  public static ContactDetailViewModel_Factory create(
      Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    return new ContactDetailViewModel_Factory(repositoryManagerProvider, applicationProvider);
  }

  public static ContactDetailViewModel newInstance(RepositoryManager repositoryManager,
      Application application) {
    // newInstance can be called directly when both dependencies are already resolved, skipping the
    // providers.
    return new ContactDetailViewModel(repositoryManager, application);
  }
}
