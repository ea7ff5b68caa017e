// Stand-in for the maker's ln.base_data
package ln.base_data;

public interface DataType<D extends Data> {
}
