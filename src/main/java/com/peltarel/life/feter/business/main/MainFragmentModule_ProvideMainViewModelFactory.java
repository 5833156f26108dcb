/*
 * Supplies the main screen's ViewModel through Dagger's Factory interface. get() takes a
 * MainViewModel from its provider, hands it to MainFragmentModule.provideMainViewModel and returns
 * that method's result typed as ViewModel.
 */
package com.peltarel.life.feter.business.main;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainFragmentModule_ProvideMainViewModelFactory implements Factory<ViewModel> {
    private final MainFragmentModule module;

    private final Provider<MainViewModel> viewModelProvider;

    public MainFragmentModule_ProvideMainViewModelFactory(MainFragmentModule module,
            Provider<MainViewModel> viewModelProvider) {
        this.module = module;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public ViewModel get() {
        // A new provider lookup happens on every get(); reuse of the instance depends on that
        // provider's binding.
        return provideMainViewModel(module, viewModelProvider.get());
    }

    public static MainFragmentModule_ProvideMainViewModelFactory create(MainFragmentModule module,
            Provider<MainViewModel> viewModelProvider) {
        return new MainFragmentModule_ProvideMainViewModelFactory(module, viewModelProvider);
    }

    public static ViewModel provideMainViewModel(MainFragmentModule instance,
            MainViewModel viewModel) {
        // A null result becomes a NullPointerException with this message instead of reaching the
        // caller.
        return Preconditions.checkNotNull(instance.provideMainViewModel(viewModel),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
