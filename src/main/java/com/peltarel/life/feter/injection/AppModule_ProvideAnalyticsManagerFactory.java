/*
 * Supplies IAnalyticsManager objects on demand. get() asks managerProvider for an
 * AnalyticsManagerImpl, hands it to AppModule.provideAnalyticsManager and rejects a null result;
 * create() and the constructor only store the module and the provider.
 */
package com.peltarel.life.feter.injection;

import com.peltarel.life.feter.manager.analytics.AnalyticsManagerImpl;
import com.peltarel.life.feter.manager.analytics.IAnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAnalyticsManagerFactory implements Factory<IAnalyticsManager> {
  private final AppModule module;

  private final Provider<AnalyticsManagerImpl> managerProvider;

  public AppModule_ProvideAnalyticsManagerFactory(
      AppModule module, Provider<AnalyticsManagerImpl> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public IAnalyticsManager get() {
    // The provider is queried on each get(), not at construction, so whether the manager is reused
    // depends on that provider.
    return provideAnalyticsManager(module, managerProvider.get());
  }

  public static AppModule_ProvideAnalyticsManagerFactory create(
      AppModule module, Provider<AnalyticsManagerImpl> managerProvider) {
    return new AppModule_ProvideAnalyticsManagerFactory(module, managerProvider);
  }

  public static IAnalyticsManager provideAnalyticsManager(
      AppModule instance, AnalyticsManagerImpl manager) {
    // A null from the module method throws NullPointerException with this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(
        instance.provideAnalyticsManager(manager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
