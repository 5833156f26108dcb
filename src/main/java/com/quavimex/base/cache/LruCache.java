/*
 * An access-ordered LinkedHashMap does the eviction. get and put lock the instance because in
 * access order even get reorders the map.
 */
package com.quavimex.base.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most maxSize entries, dropping the least recently used first.
 */
public class LruCache<K, V> implements Cache<K, V> {
    private final Map<K, V> map;

    public LruCache(final int maxSize) {
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // This is checked after each insert. For example, with maxSize 2, putting a,
                // putting b, getting a and then putting c evicts b.
                return size() > maxSize;
            }
        };
    }

    @Override
    public synchronized V get(K key) {
        return map.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }
}
