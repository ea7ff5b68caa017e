// Stand-in for the maker's ln.base_data
package ln.base_data.text;

public record Identifier(String name) {
    public static Identifier valueOf(String name) {
        return new Identifier(name);
    }

    public String toString() {
        return name;
    }
}
