/*
 * Builds a RepositoryManager in two steps: the no-argument constructor, then field injection
 * through RepositoryManager_MembersInjector's static setters. Retrofit and RxCache are wrapped
 * with DoubleCheck.lazy, so their providers are called only when the manager first uses them, and
 * that value is kept. Application and Cache.Factory are fetched at once. Each get returns a new
 * manager.
 */
package com.peltarel.life.feter.data.repository;

import android.app.Application;

import com.quavimex.base.cache.Cache;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.rx_cache2.internal.RxCache;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a RepositoryManager with its no-argument constructor, then fills its injected fields.
 */
public final class RepositoryManager_Factory implements Factory<RepositoryManager> {
    private final Provider<Retrofit> mRetrofitProvider;

    private final Provider<RxCache> mRxCacheProvider;

    private final Provider<Application> mApplicationProvider;

    private final Provider<Cache.Factory> mCachefactoryProvider;

    public RepositoryManager_Factory(Provider<Retrofit> mRetrofitProvider,
            Provider<RxCache> mRxCacheProvider, Provider<Application> mApplicationProvider,
            Provider<Cache.Factory> mCachefactoryProvider) {
        this.mRetrofitProvider = mRetrofitProvider;
        this.mRxCacheProvider = mRxCacheProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mCachefactoryProvider = mCachefactoryProvider;
    }

    @Override
    public RepositoryManager get() {
        // The fields are written only after construction, so the constructor itself sees them
        // unset.
        RepositoryManager instance = newInstance();
        // Each manager gets its own Lazy, which calls the provider at most once for that manager.
        RepositoryManager_MembersInjector.injectMRetrofit(instance, DoubleCheck.lazy(mRetrofitProvider));
        RepositoryManager_MembersInjector.injectMRxCache(instance, DoubleCheck.lazy(mRxCacheProvider));
        // This is fetched eagerly, so a failing provider makes this get fail rather than a later
        // use.
        RepositoryManager_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        RepositoryManager_MembersInjector.injectMCachefactory(instance, mCachefactoryProvider.get());
        return instance;
    }

    public static RepositoryManager_Factory create(Provider<Retrofit> mRetrofitProvider,
            Provider<RxCache> mRxCacheProvider, Provider<Application> mApplicationProvider,
            Provider<Cache.Factory> mCachefactoryProvider) {
        return new RepositoryManager_Factory(mRetrofitProvider, mRxCacheProvider, mApplicationProvider,
                mCachefactoryProvider);
    }

    /**
     * Builds the manager without any injection, so its fields stay unset until the static setters
     * are applied.
     */
    public static RepositoryManager newInstance() {
        return new RepositoryManager();
    }
}
