/*
 * Produces an OkHttpClient by gathering five dependencies from their providers and passing them to
 * ClientModule.provideClient. The constructor and create() only store the providers. Every get()
 * resolves the providers again, in argument order: application, configuration, builder,
 * interceptor, handler. The static provideClient then rejects a null client.
 */
package com.peltarel.life.feter.injection;

import android.app.Application;

import com.quavimex.base.http.GlobalHttpHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ClientModule_ProvideClientFactory implements Factory<OkHttpClient> {
  private final ClientModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ClientModule.OkhttpConfiguration> configurationProvider;

  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<Interceptor> interceptProvider;

  private final Provider<GlobalHttpHandler> handlerProvider;

  public ClientModule_ProvideClientFactory(
      ClientModule module,
      Provider<Application> applicationProvider,
      Provider<ClientModule.OkhttpConfiguration> configurationProvider,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<Interceptor> interceptProvider,
      Provider<GlobalHttpHandler> handlerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configurationProvider = configurationProvider;
    this.builderProvider = builderProvider;
    this.interceptProvider = interceptProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates these arguments left to right, so the providers are called in the listed
    // order, and a provider that throws stops the rest.
    return provideClient(
        module,
        applicationProvider.get(),
        configurationProvider.get(),
        builderProvider.get(),
        interceptProvider.get(),
        handlerProvider.get());
  }

  public static ClientModule_ProvideClientFactory create(
      ClientModule module,
      Provider<Application> applicationProvider,
      Provider<ClientModule.OkhttpConfiguration> configurationProvider,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<Interceptor> interceptProvider,
      Provider<GlobalHttpHandler> handlerProvider) {
    return new ClientModule_ProvideClientFactory(
        module,
        applicationProvider,
        configurationProvider,
        builderProvider,
        interceptProvider,
        handlerProvider);
  }

  public static OkHttpClient provideClient(
      ClientModule instance,
      Application application,
      ClientModule.OkhttpConfiguration configuration,
      OkHttpClient.Builder builder,
      Interceptor interceptProvider,
      GlobalHttpHandler handler) {
    // The parameter named interceptProvider is an Interceptor already taken from its provider, not
    // a Provider.
    return Preconditions.checkNotNull(
        instance.provideClient(
            application, configuration, builder, interceptProvider, handler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
