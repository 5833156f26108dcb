/*
 * Builds NoticeViewModel instances for Dagger from a RepositoryManager and the Application.
 * create() only stores the two providers, and get() resolves them and forwards the values to
 * newInstance.
 */
package com.peltarel.life.feter.business.feed.notice;

import android.app.Application;

import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoticeViewModel_Factory implements Factory<NoticeViewModel> {
    private final Provider<RepositoryManager> repositoryManagerProvider;

    private final Provider<Application> applicationProvider;

    public NoticeViewModel_Factory(Provider<RepositoryManager> repositoryManagerProvider,
            Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public NoticeViewModel get() {
        // Both providers are resolved again on each call, in argument order, so sharing of these
        // objects is decided by their own bindings.
        return newInstance(repositoryManagerProvider.get(), applicationProvider.get());
    }

    public static NoticeViewModel_Factory create(Provider<RepositoryManager> repositoryManagerProvider,
            Provider<Application> applicationProvider) {
        return new NoticeViewModel_Factory(repositoryManagerProvider, applicationProvider);
    }

    /**
     * Skips the providers entirely and passes its arguments straight to the constructor in the
     * same order.
     */
    public static NoticeViewModel newInstance(RepositoryManager repositoryManager,
            Application application) {
        return new NoticeViewModel(repositoryManager, application);
    }
}
