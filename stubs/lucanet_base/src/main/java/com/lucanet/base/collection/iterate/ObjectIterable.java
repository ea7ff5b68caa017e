// Stand-in for the maker's com.lucanet.base
package com.lucanet.base.collection.iterate;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface ObjectIterable<T> extends Iterable<T> {
    static <T> ObjectIterable<T> of(T[] items) {
        return List.of(items)::iterator;
    }

    default <R> ObjectIterable<R> map(Function<T, R> function) {
        var result = new ArrayList<R>();
        forEach(item -> result.add(function.apply(item)));
        return result::iterator;
    }
}
