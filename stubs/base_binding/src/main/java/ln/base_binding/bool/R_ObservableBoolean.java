// Stand-in for the maker's ln.base_binding
package ln.base_binding.bool;

public interface R_ObservableBoolean {
    boolean isFalse();
}
