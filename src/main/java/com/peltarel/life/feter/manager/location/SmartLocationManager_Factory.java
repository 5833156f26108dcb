/*
 * Builds SmartLocationManager for Dagger from a single RepositoryManager provider. Each get()
 * resolves the provider and passes the result to newInstance, so every call yields a new
 * SmartLocationManager from this factory.
 */
package com.peltarel.life.feter.manager.location;

import com.peltarel.life.feter.data.repository.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SmartLocationManager from a RepositoryManager.
 */
public final class SmartLocationManager_Factory implements Factory<SmartLocationManager> {
    private final Provider<RepositoryManager> repositoryManagerProvider;

    public SmartLocationManager_Factory(Provider<RepositoryManager> repositoryManagerProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
    }

    @Override
    public SmartLocationManager get() {
        // The provider is read on every call, not when the factory is built.
        return newInstance(repositoryManagerProvider.get());
    }

    public static SmartLocationManager_Factory create(Provider<RepositoryManager> repositoryManagerProvider) {
        return new SmartLocationManager_Factory(repositoryManagerProvider);
    }

    public static SmartLocationManager newInstance(RepositoryManager repositoryManager) {
        return new SmartLocationManager(repositoryManager);
    }
}
