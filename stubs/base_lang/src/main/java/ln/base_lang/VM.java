// Stand-in for the maker's ln.base_lang
package ln.base_lang;

import java.util.ServiceLoader;
import java.util.function.Supplier;

public final class VM {
    public static <S> S getService(Class<S> type, Supplier<ServiceLoader<S>> loader) throws ServiceNotAvailableException {
        return loader.get().findFirst().orElseThrow(() -> new ServiceNotAvailableException());
    }
}
