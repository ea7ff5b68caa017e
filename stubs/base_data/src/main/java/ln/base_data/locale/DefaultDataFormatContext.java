// Stand-in for the maker's ln.base_data
package ln.base_data.locale;

import java.util.Locale;

public record DefaultDataFormatContext(Locale locale) {
    public static final DefaultDataFormatContext DE = new DefaultDataFormatContext(Locale.GERMANY);
}
