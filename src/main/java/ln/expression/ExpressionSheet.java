/*
 * Holds an ordered list of statements and the values they compute. Callers must call validate,
 * which hands each statement this sheet and one shared map keyed by defined identifiers, before
 * execute, which runs the statements in list order into the values map that getValue and
 * dumpValues read. Any change to the statement list clears the valid flag, so adding a statement
 * forces another validate first.
 */
package ln.expression;

import com.lucanet.base.collection.map.WMap;
import com.lucanet.binding.collection.list.W_ObservableList;

import java.util.ServiceLoader;

import ln.base_backstage.log.LogService;
import ln.base_binding.bool.R_ObservableBoolean;
import ln.base_binding.bool.W_ObservableBoolean;
import ln.base_data.Data;
import ln.base_data.locale.DefaultDataFormatContext;
import ln.base_data.text.Identifier;
import ln.base_lang.ServiceNotAvailableException;
import ln.base_lang.VM;

import org.jetbrains.annotations.Nullable;

public final class ExpressionSheet {
    final ExpressionWorld world;

    /**
     * Starts false, so a new sheet must pass validate before execute or getValue.
     */
    private final W_ObservableBoolean valid = W_ObservableBoolean.of(false);
    private final W_ObservableList<Statement> statements =
            W_ObservableList.<Statement>of()
                    .onAfterChange((_1, _2, _3, _4, _5, _6) -> {
                        valid.set(false);
                    });
    private final WMap<Identifier, Data> values = WMap.of();

    ExpressionSheet(ExpressionWorld world) {
        this.world = world;
    }

    public void addStatement(Statement statement) {
        statements.inject(statement);
    }

    public R_ObservableBoolean isValid() {
        return valid;
    }

    public @Nullable Data getValue(Identifier id) {
        if(valid.isFalse()) {
            throw new IllegalStateException("do not call if not valid");
        }
        return values.get(id);
    }

    public void validate() throws InvalidExpressionSheetException {
        // A fresh map per call, so entries from an earlier validation never carry over.
        var statementsByDefinedVars = WMap.<Identifier, Statement>of();
        try {
            for(var statement : statements) {
                statement.validate(this, statementsByDefinedVars);
            }
        } catch(InvalidExpressionSheetException e) {
            // A failed pass leaves the sheet invalid even if it was valid before; other runtime
            // exceptions pass through without touching the flag.
            valid.set(false);
            throw e;
        }
        valid.set(true);
    }

    public void execute() {
        if(valid.isFalse()) {
            throw new IllegalStateException("do not call if not valid");
        }
        // Clearing first drops values left by a previous run.
        values.clear();
        for(var statement : statements) {
            statement.execute(values);
        }
    }

    public void dumpValues() {
        for(var statement : statements) {
            // Untyped statements are skipped; the assertion expects execute to have stored a value
            // for every typed one.
            if(statement.type == null) {
                continue;
            }
            var value = getValue(statement.variable);
            assert value != null;
            log(statement.type.name+" "+statement.variable+" = "+value.format(DefaultDataFormatContext.DE));
        }
    }

    public void dumpStatements() {
        for(var statement : statements) {
            log(statement.format(DefaultDataFormatContext.DE));
        }
    }

    private void log(String s) {
        try {
            // Looks up a LogService, loading it through this class's loader when needed, and falls
            // back to standard output if none is available.
            VM.getService(LogService.class, () -> ServiceLoader.load(LogService.class, getClass().getClassLoader()))
                    .println(s);
        } catch(ServiceNotAvailableException e) {
            System.out.println(s);
        }
    }
}
