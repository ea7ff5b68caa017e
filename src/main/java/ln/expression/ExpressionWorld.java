/*
 * Holds the named types that sheets and methods refer to, and creates sheets bound to this world.
 * createType wraps a DataType in a Type and stores it under its name, replacing any earlier type
 * with the same name.
 */
package ln.expression;

import com.lucanet.base.collection.map.RMap;
import com.lucanet.base.collection.map.WMap;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.text.Identifier;

public final class ExpressionWorld {
    private final WMap<Identifier, Type> types = WMap.of();

    public <D extends Data, T extends DataType<D>> Type<D, T> createType(String name, T dataType) {
        var type = new Type<D, T>(Identifier.valueOf(name), dataType);
        types.put(type.name, type);
        return type;
    }

    public RMap<Identifier, Type> getTypes() {
        return types;
    }

    public ExpressionSheet createSheet() {
        return new ExpressionSheet(this);
    }
}
