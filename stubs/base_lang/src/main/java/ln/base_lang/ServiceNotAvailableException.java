// Stand-in for the maker's ln.base_lang
package ln.base_lang;

public class ServiceNotAvailableException extends Exception {
}
