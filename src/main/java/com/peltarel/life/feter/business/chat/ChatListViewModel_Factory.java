/*
 * Builds ChatListViewModel instances from a RepositoryManager and an Application. get() reads both
 * providers on each call and forwards them to newInstance, which calls the constructor directly.
 * create wraps two providers into a factory, and newInstance can be used alone when both values
 * are already at hand.
 */
package com.peltarel.life.feter.business.chat;

import android.app.Application;

import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatListViewModel_Factory implements Factory<ChatListViewModel> {
  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Application> applicationProvider;

  public ChatListViewModel_Factory(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChatListViewModel get() {
    // The repository manager is read before the application, matching the constructor's parameter
    // order.
    return newInstance(repositoryManagerProvider.get(), applicationProvider.get());
  }

  public static ChatListViewModel_Factory create(
      Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    return new ChatListViewModel_Factory(repositoryManagerProvider, applicationProvider);
  }

  public static ChatListViewModel newInstance(RepositoryManager repositoryManager,
      Application application) {
    return new ChatListViewModel(repositoryManager, application);
  }
}
