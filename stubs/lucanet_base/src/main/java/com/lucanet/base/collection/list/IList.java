// Stand-in for the maker's com.lucanet.base
package com.lucanet.base.collection.list;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class IList<T> implements Iterable<T> {
    private final List<T> items = new ArrayList<>();

    @SafeVarargs
    public static <T> IList<T> of(T... items) {
        return ofAll(List.of(items));
    }

    public static <T> IList<T> ofAll(Iterable<? extends T> items) {
        var list = new IList<T>();
        items.forEach(list.items::add);
        return list;
    }

    public int size() {
        return items.size();
    }

    public T get(int index) {
        return items.get(index);
    }

    public Iterator<T> iterator() {
        return items.iterator();
    }
}
