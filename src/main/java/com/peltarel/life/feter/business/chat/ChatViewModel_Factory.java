/*
 * Creates ChatViewModel objects for the dependency graph from a RepositoryManager and the
 * Application. Each get() call obtains both values from the stored providers and passes them to
 * newInstance, which invokes the ChatViewModel constructor. This class keeps no cache, so each
 * get() returns a new ChatViewModel.
 */
package com.peltarel.life.feter.business.chat;

import android.app.Application;

import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Application> applicationProvider;

  public ChatViewModel_Factory(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChatViewModel get() {
    return newInstance(repositoryManagerProvider.get(), applicationProvider.get());
  }

  public static ChatViewModel_Factory create(
      Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Application> applicationProvider) {
    return new ChatViewModel_Factory(repositoryManagerProvider, applicationProvider);
  }

  public static ChatViewModel newInstance(RepositoryManager repositoryManager,
      Application application) {
    // Both arguments go straight into the constructor with no checks in this method.
    return new ChatViewModel(repositoryManager, application);
  }
}
