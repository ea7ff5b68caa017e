/*
 * Describes a callable operation on a data type: its declaring type, return type, name and ordered
 * argument list, plus the function that computes the result. Both signature strings are built once
 * in the constructors from those fields, so every field they read must be set before
 * buildSignature runs. call checks the given arguments' count and data types against the declared
 * list before handing them, with the receiver, to the function.
 */
package ln.expression;

import com.lucanet.base.collection.iterate.ObjectIterable;
import com.lucanet.base.collection.list.IList;
import com.lucanet.base.collection.map.RMap;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.text.CharBuffer;
import ln.base_data.text.Identifier;
import ln.base_regex.api.RegExService;

public final class Method<D extends Data, RD extends Data, T extends DataType<D>, RT extends DataType<RD>> {
    public static <D extends Data, RD extends Data, T extends DataType<D>, RT extends DataType<RD>>
    Method<D, RD, T, RT> createMethod(Type<D, T> declaringType, Type<RD, RT> returnType, String name, Call<D, RD> function, Arg... args) {
        return new Method<>(declaringType, returnType, Identifier.valueOf(name), function, args);
    }

    public final Type<D, T> declaringType;
    public final Identifier name;
    public final Type<RD, RT> returnType;
    public final IList<Arg> args;
    /**
     * The definition form names each argument, the usage form lists only types; for a Text method
     * len returning Number with argument Number n they read "Text: Number len(Number n)" and
     * "Text: Number len(Number)".
     */
    public final String definitionSignature, usageSignature;
    private final Call<D, RD> function;

    public Method(Type<D, T> declaringType, Type<RD, RT> returnType, Identifier name, Call<D, RD> function,
                  Arg... args) {
        this.declaringType = declaringType;
        this.returnType = returnType;
        this.name = name;
        this.args = IList.of(args);
        this.function = function;

        definitionSignature = buildSignature(true);
        usageSignature = buildSignature(false);
    }

    /**
     * @param str example: "type: returntype func(type1 arg1, type2 arg2)"
     */
    @Deprecated
    public Method(RMap<Identifier, Type> types, String str, Call function) {
        // Parses by cutting at successive delimiters; tracing "num: bool gt(num a, num b)" gives
        // declaring type num, return type bool, name gt and remainder "num a, num b". A missing
        // ':', space or '(' makes indexOf return -1 and substring throw.
        int separator = str.indexOf(":");
        declaringType = types.get(Identifier.valueOf(str.substring(0, separator).trim()));
        str = str.substring(separator + 1).trim();
        separator = str.indexOf(' ');
        returnType = types.get(Identifier.valueOf(str.substring(0, separator).trim()));
        str = str.substring(separator + 1).trim();
        separator = str.indexOf('(');
        name = Identifier.valueOf(str.substring(0, separator).trim());
        str = str.substring(separator + 1).trim();
        separator = str.indexOf(')');
        assert separator == str.length() - 1;
        str = str.substring(0, separator);
        // Empty parentheses give no arguments; otherwise each comma-separated part is split at its
        // first space into type name and argument name, so "num a" gives type num and name a.
        if(!str.isEmpty()) {
            args = IList.ofAll(ObjectIterable.of(RegExService.get().split(str, ','))
                    .map(s -> {
                        s = s.trim();
                        int argSeparator = s.indexOf(' ');
                        var typeName = Identifier.valueOf(s.substring(0, argSeparator));
                        var argName = s.substring(argSeparator + 1).trim();
                        return new Arg(argName, types.get(typeName));
                    }));
        } else {
            args = IList.of();
        }
        this.function = function;

        definitionSignature = buildSignature(true);
        usageSignature = buildSignature(false);
    }

    public RD call(D receiver, Data... args) {
        checkArgs(args);
        return function.call(receiver, args);
    }

    private String buildSignature(boolean incArgNames) {
        return new CharBuffer()
                .append(declaringType.name).append(": ").append(returnType.name)
                .append(' ').append(name)
                .append('(').append(args, arg -> arg.type.name+(incArgNames ? " "+arg.name : ""), ", ").append(')').toString();
    }

    private void checkArgs(Data[] args) {
        if(args.length != this.args.size()) {
            throw new IllegalArgumentException("wrong args length given: "+args.length+", should be: "+this.args.size());
        }
        for(int i = 0; i < args.length; i++) {
            // Reference comparison: each argument's data type must be the very instance held by
            // the declared type at the same position.
            if(args[i].getDataType() != this.args.get(i).type.dataType) {
                throw new IllegalArgumentException("wrong type for arg "+i);
            }
        }
    }

    @FunctionalInterface
    public interface Call<D extends Data, RD extends Data> {
        RD call(D receiver, Data... args);
    }

    public static class Arg {
        final Identifier name;
        final Type type;

        public Arg(String name, Type type) {
            this.name = Identifier.valueOf(name);
            this.type = type;
        }
    }
}
