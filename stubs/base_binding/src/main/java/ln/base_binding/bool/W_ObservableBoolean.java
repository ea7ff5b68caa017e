// Stand-in for the maker's ln.base_binding
package ln.base_binding.bool;

public final class W_ObservableBoolean implements R_ObservableBoolean {
    private boolean value;

    public static W_ObservableBoolean of(boolean value) {
        var result = new W_ObservableBoolean();
        result.value = value;
        return result;
    }

    public void set(boolean value) {
        this.value = value;
    }

    public boolean isFalse() {
        return !value;
    }
}
