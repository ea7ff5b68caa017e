// Stand-in for the maker's ln.base_binding
package com.lucanet.binding.collection.list;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class W_ObservableList<T> implements Iterable<T> {
    private final List<T> items = new ArrayList<>();
    private AfterChange<T> afterChange;

    public static <T> W_ObservableList<T> of() {
        return new W_ObservableList<>();
    }

    public W_ObservableList<T> onAfterChange(AfterChange<T> afterChange) {
        this.afterChange = afterChange;
        return this;
    }

    public void inject(T item) {
        items.add(item);
        afterChange.changed(this, items.size() - 1, null, item, items.size() - 1, items.size());
    }

    public Iterator<T> iterator() {
        return items.iterator();
    }

    public interface AfterChange<T> {
        void changed(W_ObservableList<T> list, int index, T removed, T added, int oldSize, int newSize);
    }
}
