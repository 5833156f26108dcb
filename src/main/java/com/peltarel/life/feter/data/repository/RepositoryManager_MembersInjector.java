/*
 * Injects the four dependency fields of an existing RepositoryManager. injectMembers wraps the
 * Retrofit and RxCache providers in DoubleCheck.lazy, so each is resolved on first use and the
 * result kept. Application and Cache.Factory are fetched and stored right away.
 * RepositoryManager_Factory also calls the static inject methods after it constructs a manager.
 * Each of them assigns one field directly, so those fields must be visible from this package.
 */
package com.peltarel.life.feter.data.repository;

import android.app.Application;
import com.quavimex.base.cache.Cache;
import io.rx_cache2.internal.RxCache;
import retrofit2.Retrofit;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Writes RepositoryManager's injected fields directly; Retrofit and RxCache are handed on lazily.
 */
public final class RepositoryManager_MembersInjector implements MembersInjector<RepositoryManager> {
    private final Provider<Retrofit> mRetrofitProvider;

    private final Provider<RxCache> mRxCacheProvider;

    private final Provider<Application> mApplicationProvider;

    private final Provider<Cache.Factory> mCachefactoryProvider;

    public RepositoryManager_MembersInjector(Provider<Retrofit> mRetrofitProvider,
            Provider<RxCache> mRxCacheProvider,
            Provider<Application> mApplicationProvider,
            Provider<Cache.Factory> mCachefactoryProvider) {
        this.mRetrofitProvider = mRetrofitProvider;
        this.mRxCacheProvider = mRxCacheProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mCachefactoryProvider = mCachefactoryProvider;
    }

    public static MembersInjector<RepositoryManager> create(Provider<Retrofit> mRetrofitProvider,
            Provider<RxCache> mRxCacheProvider,
            Provider<Application> mApplicationProvider,
            Provider<Cache.Factory> mCachefactoryProvider) {
        return new RepositoryManager_MembersInjector(mRetrofitProvider, mRxCacheProvider, mApplicationProvider, mCachefactoryProvider);
    }

    @Override
    public void injectMembers(RepositoryManager instance) {
        // A fresh Lazy is made per call. Injecting the same manager twice replaces its Lazy, and a
        // value the old one had already resolved is no longer held by the field.
        injectMRetrofit(instance, DoubleCheck.lazy(mRetrofitProvider));
        injectMRxCache(instance, DoubleCheck.lazy(mRxCacheProvider));
        // Read at once, unlike the two lazy fields above.
        injectMApplication(instance, mApplicationProvider.get());
        injectMCachefactory(instance, mCachefactoryProvider.get());
    }

    /**
     * Stores the Lazy wrapper itself; no Retrofit is obtained here.
     */
    public static void injectMRetrofit(RepositoryManager instance, Lazy<Retrofit> mRetrofit) {
        instance.mRetrofit = mRetrofit;
    }

    /**
     * Likewise stores only the wrapper; the RxCache provider is not called until the manager asks
     * for it.
     */
    public static void injectMRxCache(RepositoryManager instance, Lazy<RxCache> mRxCache) {
        instance.mRxCache = mRxCache;
    }

    public static void injectMApplication(RepositoryManager instance, Application mApplication) {
        instance.mApplication = mApplication;
    }

    public static void injectMCachefactory(RepositoryManager instance, Cache.Factory mCachefactory) {
        instance.mCachefactory = mCachefactory;
    }
}
