/*
 * Creates a SettingViewModel by passing a RepositoryManager and the Application from their
 * providers to its constructor. get reads both providers and constructs a new view model on every
 * call. newInstance does only the construction, for callers that already hold both values.
 */
package com.peltarel.life.feter.business.setting;

import android.app.Application;
import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SettingViewModel from a RepositoryManager and the Application.
 */
public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
    private final Provider<RepositoryManager> repositoryManagerProvider;

    private final Provider<Application> applicationProvider;

    public SettingViewModel_Factory(Provider<RepositoryManager> repositoryManagerProvider,
            Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SettingViewModel get() {
        // The arguments are fetched in constructor order: the repository first, then the
        // application.
        return newInstance(repositoryManagerProvider.get(), applicationProvider.get());
    }

    public static SettingViewModel_Factory create(Provider<RepositoryManager> repositoryManagerProvider,
            Provider<Application> applicationProvider) {
        return new SettingViewModel_Factory(repositoryManagerProvider, applicationProvider);
    }

    /**
     * No checks are made here, so whatever the providers return is passed straight to the
     * constructor.
     */
    public static SettingViewModel newInstance(RepositoryManager repositoryManager, Application application) {
        return new SettingViewModel(repositoryManager, application);
    }
}
