/*
 * Exposes a RepositoryManager as IRepositoryManager. get() pulls the concrete manager from its
 * provider, routes it through AppModule.provideRepositoryManager and throws if the module returns
 * null.
 */
package com.peltarel.life.feter.injection;

import com.peltarel.life.feter.data.repository.IRepositoryManager;
import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRepositoryManagerFactory
    implements Factory<IRepositoryManager> {
  private final AppModule module;

  private final Provider<RepositoryManager> repositoryManagerProvider;

  public AppModule_ProvideRepositoryManagerFactory(
      AppModule module, Provider<RepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public IRepositoryManager get() {
    // Resolving the provider inside get() lets this factory exist before any repository manager
    // has been made.
    return provideRepositoryManager(module, repositoryManagerProvider.get());
  }

  public static AppModule_ProvideRepositoryManagerFactory create(
      AppModule module, Provider<RepositoryManager> repositoryManagerProvider) {
    return new AppModule_ProvideRepositoryManagerFactory(module, repositoryManagerProvider);
  }

  public static IRepositoryManager provideRepositoryManager(
      AppModule instance, RepositoryManager repositoryManager) {
    // The check applies to the value the module returns, not to the RepositoryManager passed in.
    return Preconditions.checkNotNull(
        instance.provideRepositoryManager(repositoryManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
