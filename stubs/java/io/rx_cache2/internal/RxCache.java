// Stands in for RxCache (com.github.VictorAlbertos.RxCache, io.rx_cache2.internal.RxCache), which is
// not served. Only the types ClientModule names; nothing here builds a cache.
package io.rx_cache2.internal;

public final class RxCache {
    public static final class Builder {
    }
}
