/*
 * Resolves the RxCache directory. get() takes a base File from cacheDirProvider and lets
 * ClientModule.provideRxCacheDirectory derive the directory to use, rejecting a null result.
 */
package com.peltarel.life.feter.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class ClientModule_ProvideRxCacheDirectoryFactory implements Factory<File> {
  private final ClientModule module;

  /**
   * Supplies the base directory passed to the module; the returned File is whatever the module
   * makes of it.
   */
  private final Provider<File> cacheDirProvider;

  public ClientModule_ProvideRxCacheDirectoryFactory(
      ClientModule module, Provider<File> cacheDirProvider) {
    this.module = module;
    this.cacheDirProvider = cacheDirProvider;
  }

  @Override
  public File get() {
    return provideRxCacheDirectory(module, cacheDirProvider.get());
  }

  public static ClientModule_ProvideRxCacheDirectoryFactory create(
      ClientModule module, Provider<File> cacheDirProvider) {
    return new ClientModule_ProvideRxCacheDirectoryFactory(module, cacheDirProvider);
  }

  public static File provideRxCacheDirectory(ClientModule instance, File cacheDir) {
    // A null directory from the module throws here, before anything can be built on it.
    return Preconditions.checkNotNull(
        instance.provideRxCacheDirectory(cacheDir),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
