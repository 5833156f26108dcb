package com.quavimex.base.cache;

/**
 * What a cache holds, and how many entries it keeps at most.
 */
public enum CacheType {
    RETROFIT_SERVICE_CACHE(150),
    CACHE_SERVICE_CACHE(150),
    EXTRAS(500);

    public final int maxSize;

    CacheType(int maxSize) {
        this.maxSize = maxSize;
    }
}
