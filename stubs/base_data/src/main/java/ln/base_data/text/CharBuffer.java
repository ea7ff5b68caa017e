// Stand-in for the maker's ln.base_data
package ln.base_data.text;

import java.util.function.Function;

public final class CharBuffer {
    private final StringBuilder text = new StringBuilder();

    public CharBuffer append(Object value) {
        text.append(value);
        return this;
    }

    public <T> CharBuffer append(Iterable<T> items, Function<T, String> toString, String separator) {
        var next = "";
        for(T item : items) {
            text.append(next).append(toString.apply(item));
            next = separator;
        }
        return this;
    }

    public String toString() {
        return text.toString();
    }
}
