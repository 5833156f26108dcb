// Stand-in for RxCache (io.rx_cache2.internal.RxCache, not served), as injection/ClientModule.kt and
// data/repository/RepositoryManager.java use it. Plain: a provider made by using() hands back the
// Observable/Single/Flowable/Maybe it is given without caching it, and evictAll() has nothing to
// evict.
package io.rx_cache2.internal;

import java.lang.reflect.Proxy;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

public final class RxCache {
    private RxCache() {
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> classProviders) {
        return (T) Proxy.newProxyInstance(classProviders.getClassLoader(), new Class<?>[]{classProviders},
                (proxy, method, args) -> {
                    if (args != null) {
                        for (Object arg : args) {
                            if (arg instanceof Observable || arg instanceof Single || arg instanceof Flowable || arg instanceof Maybe) {
                                return arg;
                            }
                        }
                    }
                    throw new IllegalArgumentException(method.getName() + " has no Observable, Single, Flowable or Maybe to load from");
                });
    }

    public Observable<Void> evictAll() {
        return Observable.empty();
    }

    public static final class Builder {
    }
}
