/*
 * A Dagger Factory for Retrofit that collects five dependencies from their providers and hands
 * them to ClientModule.provideRetrofit together with the module instance. get() resolves every
 * provider each time it is called, in argument order, and then calls the static helper. The helper
 * rejects a null Retrofit. create and the constructor only store the module and the providers, so
 * no work happens until get().
 */
package com.peltarel.life.feter.injection;

import android.app.Application;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the one Retrofit of the graph from the module's provideRetrofit.
 */
public final class ClientModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final ClientModule module;

    private final Provider<Application> applicationProvider;

    /**
     * GlobalConfigModule declares a nullable provider of this type that returns null, so
     * provideRetrofit may receive a null configuration.
     */
    private final Provider<ClientModule.RetrofitConfiguration> configurationProvider;

    private final Provider<Retrofit.Builder> builderProvider;

    private final Provider<OkHttpClient> clientProvider;

    private final Provider<HttpUrl> httpUrlProvider;

    public ClientModule_ProvideRetrofitFactory(ClientModule module, Provider<Application> applicationProvider, Provider<ClientModule.RetrofitConfiguration> configurationProvider, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider, Provider<HttpUrl> httpUrlProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.configurationProvider = configurationProvider;
        this.builderProvider = builderProvider;
        this.clientProvider = clientProvider;
        this.httpUrlProvider = httpUrlProvider;
    }

    @Override
    public Retrofit get() {
        // All five providers are queried before provideRetrofit runs, so a failure in any of them
        // stops the build.
        return provideRetrofit(module, applicationProvider.get(), configurationProvider.get(), builderProvider.get(), clientProvider.get(), httpUrlProvider.get());
    }

    public static ClientModule_ProvideRetrofitFactory create(ClientModule module, Provider<Application> applicationProvider, Provider<ClientModule.RetrofitConfiguration> configurationProvider, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider, Provider<HttpUrl> httpUrlProvider) {
        return new ClientModule_ProvideRetrofitFactory(module, applicationProvider, configurationProvider, builderProvider, clientProvider, httpUrlProvider);
    }

    public static Retrofit provideRetrofit(ClientModule instance, Application application, ClientModule.RetrofitConfiguration configuration, Retrofit.Builder builder, OkHttpClient client, HttpUrl httpUrl) {
        // A null result from the module method raises a NullPointerException with this message
        // instead of being injected.
        return Preconditions.checkNotNull(instance.provideRetrofit(application, configuration, builder, client, httpUrl),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
