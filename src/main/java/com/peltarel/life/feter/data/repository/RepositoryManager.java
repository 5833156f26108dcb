/*
 * Hands out Retrofit-backed and RxCache-backed service objects by interface type, reusing any
 * instance still held in its cache under the interface's canonical name. obtainRetrofitService
 * returns a dynamic proxy; each call on it looks up the real Retrofit service through
 * getRetrofitService and forwards to the method with the same name and parameter types. For
 * Observable and Single results, that lookup and call wait until subscription. Both service caches
 * are built from the injected Cache.Factory on first use.
 */
package com.peltarel.life.feter.data.repository;

import android.app.Application;
import android.content.Context;

import androidx.core.util.Preconditions;

import com.quavimex.base.cache.Cache;
import com.quavimex.base.cache.CacheType;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.rx_cache2.internal.RxCache;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Retrofit;

/**
 * 管理远程(Retrofit)与本地(RxCache)服务的获取
 */
@Singleton
public class RepositoryManager implements IRepositoryManager {

    /**
     * Held as Lazy so the Retrofit instance is only obtained when a Retrofit service is first
     * created.
     */
    @Inject
    Lazy<Retrofit> mRetrofit;
    @Inject
    Lazy<RxCache> mRxCache;
    @Inject
    Application mApplication;
    @Inject
    Cache.Factory mCachefactory;

    /**
     * Keyed by canonical interface name and null until the first getRetrofitService call; every
     * proxy from this manager shares it.
     */
    private Cache<String, Object> mRetrofitServiceCache;
    private Cache<String, Object> mCacheServiceCache;

    @Inject
    public RepositoryManager() {
    }

    /**
     * 根据传入的Class获取对应的Retrofit Service
     *
     * @param service Service class
     * @param <T>     T
     * @return Retrofit Service
     */
    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        // Each call returns a fresh proxy; only the Retrofit service behind it is cached.
        return createWrapperService(service);
    }

    private <T> T createWrapperService(final Class<T> service) {
        Preconditions.checkNotNull(service, "serviceClass == null");
        //采用动态代理的方式拦截方法
        //动态代理只支持接口的反射
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (Object proxy, Method method, Object[] args) -> {
                    // Because of defer, each subscription resolves the service and calls the
                    // method again, and an exception from resolving or invoking reaches the
                    // subscriber as an error instead of being thrown at call time.
                    if (method.getReturnType() == Observable.class) {
                        //如果是Rxjava的Observable类型, 延迟到订阅时再获取Service并调用
                        return Observable.defer(() -> {
                            final Object retrofitService = getRetrofitService(service);
                            return ((Observable) getRetrofitMethod(retrofitService, method)
                                    .invoke(retrofitService, args));
                        });
                    } else if (method.getReturnType() == Single.class) {
                        //如果是Rxjava的Single类型
                        return Single.defer(() -> {
                            final Object retrofitService = getRetrofitService(service);
                            return ((Single) getRetrofitMethod(retrofitService, method)
                                    .invoke(retrofitService, args));
                        });
                    } else {
                        // Any other return type is forwarded at once, so failures are thrown from
                        // the proxy call itself.
                        final Object retrofitService = getRetrofitService(service);
                        return getRetrofitMethod(retrofitService, method)
                                .invoke(retrofitService, args);
                    }
                });
    }

    private <T> T getRetrofitService(Class<T> service) {
        if (mRetrofitServiceCache == null) {
            mRetrofitServiceCache = mCachefactory.build(CacheType.RETROFIT_SERVICE_CACHE);
        }
        Preconditions.checkNotNull(mRetrofitServiceCache,
                "Cannot return null from a Cache.Factory#build(int) method");

        // On a miss the service is created through Retrofit and stored, so later lookups for the
        // same interface reuse it.
        T retrofitService = (T) mRetrofitServiceCache.get(service.getCanonicalName());
        if (retrofitService == null) {
            retrofitService = mRetrofit.get().create(service);
            mRetrofitServiceCache.put(service.getCanonicalName(), retrofitService);
        }
        return retrofitService;
    }

    /**
     * 根据method的签名, 从Retrofit创建的Service对象中得到对应的请求方法
     *
     * @param source Retrofit创建的Service对象
     * @param method 代理拦截到的Service中的method
     * @param <T>    T
     * @return 对应的Service需要请求的实际方法
     * @throws NoSuchMethodException no matched Method
     */
    private <T> Method getRetrofitMethod(T source, Method method)
            throws NoSuchMethodException {
        // The source implements the same interface, so a public method with this name and these
        // parameter types is found.
        return source.getClass().getMethod(method.getName(), method.getParameterTypes());
    }


    /**
     * 根据传入的Class获取对应的RxCache Service
     *
     * @param cache Cache class
     * @param <T>   T
     * @return RxCache Service
     */

    @Override
    public synchronized <T> T obtainCacheService(Class<T> cache) {
        Preconditions.checkNotNull(cache, "cacheClass == null");
        if (mCacheServiceCache == null) {
            mCacheServiceCache = mCachefactory.build(CacheType.CACHE_SERVICE_CACHE);
        }
        Preconditions.checkNotNull(mCacheServiceCache,
                "Cannot return null from a Cache.Factory#build(int) method");

        // Same get-or-create pattern as for Retrofit services, but the object from RxCache.using
        // is returned directly, with no proxy.
        T cacheService = (T) mCacheServiceCache.get(cache.getCanonicalName());
        if (cacheService == null) {
            cacheService = mRxCache.get().using(cache);
            mCacheServiceCache.put(cache.getCanonicalName(), cacheService);
        }
        return cacheService;
    }

    /**
     * 提供给外部随时清空所有缓存数据
     */

    @Override
    public void clearAllCache() {
        // evictAll does its work only once subscribed, so the empty subscribe starts it and its
        // result is ignored.
        mRxCache.get().evictAll().subscribe();
    }


    @Override
    public Context getContext() {
        return mApplication;
    }
}
