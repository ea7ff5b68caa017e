// Stand-in for the maker's ln.base_backstage
package ln.base_backstage.log;

public interface LogService {
    void println(String s);
}
