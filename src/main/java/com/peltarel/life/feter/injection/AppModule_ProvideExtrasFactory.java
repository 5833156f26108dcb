/*
 * Builds the String-to-Object extras Cache by passing a Cache.Factory from cacheFactoryProvider to
 * AppModule.provideExtras each time get() is called. create() and the constructor only store the
 * module and the provider.
 */
package com.peltarel.life.feter.injection;

import com.quavimex.base.cache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideExtrasFactory
    implements Factory<Cache<String, Object>> {
  private final AppModule module;

  private final Provider<Cache.Factory> cacheFactoryProvider;

  public AppModule_ProvideExtrasFactory(AppModule module, Provider<Cache.Factory> cacheFactoryProvider) {
    this.module = module;
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  @Override
  public Cache<String, Object> get() {
    return provideExtras(module, cacheFactoryProvider.get());
  }

  public static AppModule_ProvideExtrasFactory create(
      AppModule module, Provider<Cache.Factory> cacheFactoryProvider) {
    return new AppModule_ProvideExtrasFactory(module, cacheFactoryProvider);
  }

  public static Cache<String, Object> provideExtras(AppModule instance, Cache.Factory cacheFactory) {
    // A null from provideExtras becomes a NullPointerException here rather than being handed on.
    return Preconditions.checkNotNull(
        instance.provideExtras(cacheFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
