// Stand-in for the maker's com.lucanet.base
package com.lucanet.base.collection.map;

import java.util.HashMap;
import java.util.Map;

public final class WMap<K, V> implements RMap<K, V> {
    private final Map<K, V> map = new HashMap<>();

    public static <K, V> WMap<K, V> of() {
        return new WMap<>();
    }

    public V get(K key) {
        return map.get(key);
    }

    public void put(K key, V value) {
        map.put(key, value);
    }

    public void clear() {
        map.clear();
    }
}
