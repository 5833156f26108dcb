/*
 * Builds ChatManager for Dagger. The factory stores providers for RepositoryManager and
 * Application, and each get() resolves both and hands them to newInstance, which calls the
 * constructor. Every call therefore yields a new ChatManager from this factory.
 */
package com.peltarel.life.feter.manager.chat;

import android.app.Application;
import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ChatManager from a RepositoryManager and the Application.
 */
public final class ChatManager_Factory implements Factory<ChatManager> {
    private final Provider<RepositoryManager> repositoryManagerProvider;

    private final Provider<Application> applicationProvider;

    public ChatManager_Factory(Provider<RepositoryManager> repositoryManagerProvider,
            Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ChatManager get() {
        // Both providers are read on each call, the repository manager first and then the
        // Application.
        return newInstance(repositoryManagerProvider.get(), applicationProvider.get());
    }

    public static ChatManager_Factory create(Provider<RepositoryManager> repositoryManagerProvider,
            Provider<Application> applicationProvider) {
        return new ChatManager_Factory(repositoryManagerProvider, applicationProvider);
    }

    /**
     * This static entry is for callers holding both dependencies directly.
     */
    public static ChatManager newInstance(RepositoryManager repositoryManager, Application application) {
        return new ChatManager(repositoryManager, application);
    }
}
