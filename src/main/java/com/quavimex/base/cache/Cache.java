package com.quavimex.base.cache;

/**
 * A bounded key-value store; Factory gives one per {@link CacheType}.
 */
public interface Cache<K, V> {
    V get(K key);

    V put(K key, V value);

    interface Factory {
        Cache build(CacheType type);
    }
}
