/*
 * Creates the RxCache from the application, an RxCacheConfiguration and a cache directory, each
 * fetched from its provider when get() runs and handed to ClientModule.provideRxCache. Unlike the
 * other factories above, the static method has no null check, so a null returned by the module
 * goes straight to whoever asked for the cache.
 */
package com.peltarel.life.feter.injection;

import android.app.Application;

import dagger.internal.Factory;

import io.rx_cache2.internal.RxCache;

import java.io.File;

import javax.inject.Provider;

public final class ClientModule_ProvideRxCacheFactory implements Factory<RxCache> {
  private final ClientModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ClientModule.RxCacheConfiguration> configurationProvider;

  /**
   * Supplies the directory handed to the module as the cache location.
   */
  private final Provider<File> cacheDirectoryProvider;

  public ClientModule_ProvideRxCacheFactory(
      ClientModule module,
      Provider<Application> applicationProvider,
      Provider<ClientModule.RxCacheConfiguration> configurationProvider,
      Provider<File> cacheDirectoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configurationProvider = configurationProvider;
    this.cacheDirectoryProvider = cacheDirectoryProvider;
  }

  @Override
  public RxCache get() {
    return provideRxCache(
        module, applicationProvider.get(), configurationProvider.get(), cacheDirectoryProvider.get());
  }

  public static ClientModule_ProvideRxCacheFactory create(
      ClientModule module,
      Provider<Application> applicationProvider,
      Provider<ClientModule.RxCacheConfiguration> configurationProvider,
      Provider<File> cacheDirectoryProvider) {
    return new ClientModule_ProvideRxCacheFactory(
        module, applicationProvider, configurationProvider, cacheDirectoryProvider);
  }

  public static RxCache provideRxCache(
      ClientModule instance,
      Application application,
      ClientModule.RxCacheConfiguration configuration,
      File cacheDirectory) {
    // The module's result is returned as is; with no Preconditions check, null is not turned into
    // an exception here.
    return instance.provideRxCache(application, configuration, cacheDirectory);
  }
}
