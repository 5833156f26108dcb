/*
 * A Dagger Factory that turns a ViewModelFactory into a ViewModelProvider.Factory by calling
 * AppModule.provideViewModelFactory. get() pulls the concrete factory from its provider on each
 * call and passes it through the static helper. The static helper rejects a null result.
 */
package com.peltarel.life.feter.injection;

import androidx.lifecycle.ViewModelProvider;
import com.peltarel.life.feter.common.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands the app's ViewModelFactory on as the plain ViewModelProvider.Factory type.
 */
public final class AppModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
    private final AppModule module;

    private final Provider<ViewModelFactory> factoryProvider;

    public AppModule_ProvideViewModelFactoryFactory(AppModule module, Provider<ViewModelFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public ViewModelProvider.Factory get() {
        // factoryProvider.get() runs on every call. Whether it returns a new instance or a shared
        // one depends on the provider passed in.
        return provideViewModelFactory(module, factoryProvider.get());
    }

    public static AppModule_ProvideViewModelFactoryFactory create(AppModule module, Provider<ViewModelFactory> factoryProvider) {
        return new AppModule_ProvideViewModelFactoryFactory(module, factoryProvider);
    }

    public static ViewModelProvider.Factory provideViewModelFactory(AppModule instance, ViewModelFactory factory) {
        // If the module method returns null, checkNotNull throws a NullPointerException with this
        // message, so no null factory reaches the graph.
        return Preconditions.checkNotNull(instance.provideViewModelFactory(factory),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
