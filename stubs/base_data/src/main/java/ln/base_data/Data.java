// Stand-in for the maker's ln.base_data
package ln.base_data;

import ln.base_data.locale.DefaultDataFormatContext;

public interface Data {
    DataType<?> getDataType();

    String format(DefaultDataFormatContext context);
}
