/*
 * Assigns one variable either a constant or the result of calling a method on a receiver variable
 * with argument variables; a non-null type declares the variable and a null type reassigns an
 * earlier one. validate checks a statement against the declarations made by the statements before
 * it and then adds its own, so statements must be validated in order. execute likewise reads
 * earlier results from the shared value map.
 */
package ln.expression;

import com.lucanet.base.collection.iterate.ObjectIterable;
import com.lucanet.base.collection.list.IList;
import com.lucanet.base.collection.map.WMap;

import ln.base_data.Data;
import ln.base_data.locale.DefaultDataFormatContext;
import ln.base_data.text.CharBuffer;
import ln.base_data.text.Identifier;

import org.jetbrains.annotations.Nullable;

public final class Statement {
    final @Nullable Type<?, ?> type;
    final Identifier variable;
    /**
     * The constant constructor leaves method null and the call constructor leaves value null; a
     * null method selects the constant case everywhere.
     */
    private final Data value;
    private final Method<Data, ?, ?, ?> method;
    private final Identifier receiver;
    private final IList<Identifier> args;

    public Statement(@Nullable Type<?, ?> type, String variable, Data value) {
        this(type, variable, value, null, "");
    }

    @SuppressWarnings("unchecked")
    public Statement(@Nullable Type<?, ?> type, String variable, Method<?, ?, ?, ?> method, String receiver, String... args) {
        this(type, variable, null, (Method<Data, ?, ?, ?>) method, receiver, args);
    }

    private Statement(Type<?, ?> type, String variable, Data value, Method<Data, ?, ?, ?> method, String receiver,
                      String... args) {
        this.type = type;
        this.variable = Identifier.valueOf(variable);
        this.value = value;
        this.method = method;
        this.receiver = Identifier.valueOf(receiver);
        this.args = IList.ofAll(ObjectIterable.of(args).map(Identifier::valueOf));
    }

    void validate(ExpressionSheet sheet, WMap<Identifier, Statement> statementsByDefinedVars)
            throws InvalidExpressionSheetException {
        var declaration = statementsByDefinedVars.get(variable);
        // Passes only when a typed statement meets no earlier declaration, or an untyped one meets
        // one: declaring x twice gives x: is already declared.
        if((type == null) == (declaration == null)) {
            throw invalid(type == null ? "is not declared" : "is already declared");
        }
        var valueType = method == null ? value.getDataType() : method.returnType.dataType;
        if(method != null) {
            if(typeOf(receiver, statementsByDefinedVars) != method.declaringType) {
                throw invalid(receiver+" is no "+method.declaringType.name);
            }
            // The count is checked first; the loop stops at the first mismatching type, and an
            // undeclared argument throws from typeOf instead.
            boolean argsMatch = args.size() == method.args.size();
            for(int i = 0; argsMatch && i < args.size(); i++) {
                argsMatch = typeOf(args.get(i), statementsByDefinedVars) == method.args.get(i).type;
            }
            if(!argsMatch) {
                throw invalid("args do not match "+method.usageSignature);
            }
        }
        // A reassignment takes its type from the original declaration, so z = z.minus(x) must
        // yield number data.
        var variableType = type == null ? declaration.type : type;
        if(valueType != variableType.dataType) {
            throw invalid("value is no "+variableType.name);
        }
        // Only declarations are recorded, and only after every check passed, so a rejected
        // statement declares nothing.
        if(type != null) {
            statementsByDefinedVars.put(variable, this);
        }
    }

    private Type<?, ?> typeOf(Identifier name, WMap<Identifier, Statement> statementsByDefinedVars)
            throws InvalidExpressionSheetException {
        var declaration = statementsByDefinedVars.get(name);
        if(declaration == null) {
            throw invalid(name+" is not declared");
        }
        // Non-null, since only typed statements are put into the map.
        return declaration.type;
    }

    private InvalidExpressionSheetException invalid(String message) {
        return new InvalidExpressionSheetException(variable+": "+message);
    }

    void execute(WMap<Identifier, Data> values) {
        if(method == null) {
            values.put(variable, value);
            return;
        }
        var argValues = new Data[args.size()];
        for(int i = 0; i < argValues.length; i++) {
            argValues[i] = values.get(args.get(i));
        }
        values.put(variable, method.call(values.get(receiver), argValues));
    }

    String format(DefaultDataFormatContext context) {
        // With a German context this gives number x = 1,5, or z = z.minus(x) for a reassignment.
        var text = new CharBuffer().append(type == null ? "" : type.name+" ").append(variable).append(" = ");
        if(method == null) {
            return text.append(value.format(context)).toString();
        }
        return text.append(receiver).append('.').append(method.name)
                .append('(').append(args, Identifier::toString, ", ").append(')').toString();
    }
}
