// Stand-in for the maker's com.lucanet.base
package com.lucanet.base.collection.map;

public interface RMap<K, V> {
    V get(K key);
}
