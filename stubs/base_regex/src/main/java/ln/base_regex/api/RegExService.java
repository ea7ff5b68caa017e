// Stand-in for the maker's ln.base_regex
package ln.base_regex.api;

import java.util.regex.Pattern;

public final class RegExService {
    public static RegExService get() {
        return new RegExService();
    }

    public String[] split(String text, char separator) {
        return text.split(Pattern.quote(String.valueOf(separator)));
    }
}
