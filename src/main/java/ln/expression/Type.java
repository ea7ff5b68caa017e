/*
 * Pairs a name with the DataType its values must report; the constructor is package-private, so
 * outside code cannot construct types directly.
 */
package ln.expression;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.text.Identifier;

public final class Type<D extends Data, T extends DataType<D>> {
    public final Identifier name;
    public final T dataType;

    Type(Identifier name, T dataType) {
        this.name = name;
        this.dataType = dataType;
    }
}
