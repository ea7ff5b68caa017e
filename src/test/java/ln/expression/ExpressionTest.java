/*
 * Tests the expression API with a Value record that reports text data for strings and number data
 * otherwise. One test runs a sheet and compares its printed output. One checks that every
 * validation rule rejects a bad statement with its exact message. One checks that a sheet must be
 * validated, again after any change, before it runs or is read.
 */
package ln.expression;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.NumberFormat;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.locale.DefaultDataFormatContext;
import ln.base_data.text.Identifier;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ExpressionTest {
    static final DataType<Value> NUMBER = new DataType<>() {}, TEXT = new DataType<>() {};

    record Value(Object value) implements Data {
        public DataType<?> getDataType() {
            return value instanceof String ? TEXT : NUMBER;
        }

        public String format(DefaultDataFormatContext context) {
            return NumberFormat.getInstance(context.locale()).format(value);
        }
    }

    final ExpressionWorld world = new ExpressionWorld();
    final Type<Value, DataType<Value>> number = world.createType("number", NUMBER), text = world.createType("text", TEXT);
    final Method<Value, Value, ?, ?> plus = Method.createMethod(number, number, "plus",
            (receiver, args) -> new Value((double) receiver.value + (double) ((Value) args[0]).value),
            new Method.Arg("other", number));

    @Test
    void methodsAndSheet() throws Exception {
        assertEquals("number: number plus(number other)", plus.definitionSignature);
        assertEquals("number: number plus(number)", plus.usageSignature);
        assertEquals(3.5, plus.call(new Value(1.0), new Value(2.5)).value);
        Method<Value, Value, ?, ?> minus = new Method<>(world.getTypes(), "number: number minus(number other)",
                (receiver, args) -> new Value((double) ((Value) receiver).value - (double) ((Value) args[0]).value));

        var sheet = world.createSheet();
        sheet.addStatement(new Statement(number, "x", new Value(1.5)));
        // z = 1.5 + 1.5 = 3, then the reassignment gives 3 - 1.5 = 1.5.
        sheet.addStatement(new Statement(number, "z", plus, "x", "x"));
        sheet.addStatement(new Statement(null, "z", minus, "z", "x"));
        sheet.validate();
        sheet.execute();
        assertEquals(1.5, ((Value) sheet.getValue(Identifier.valueOf("z"))).value);
        var out = System.out;
        var printed = new ByteArrayOutputStream();
        // Captures what the dump methods print; line separators are replaced by | so the
        // comparison holds on every platform.
        System.setOut(new PrintStream(printed, true));
        sheet.dumpStatements();
        sheet.dumpValues();
        System.setOut(out);
        // Three statements, then two values: the reassigned z appears once, with its declared type
        // and final value.
        assertEquals("number x = 1,5|number z = x.plus(x)|z = z.minus(x)|number x = 1,5|number z = 1,5|",
                printed.toString().replace(System.lineSeparator(), "|"));
    }

    @Test
    void wrongCallsAndStatementsAreRejected() {
        // The first call lacks an argument; the second passes text data where a number is
        // declared.
        assertThrows(IllegalArgumentException.class, () -> plus.call(new Value(1.0)));
        assertThrows(IllegalArgumentException.class, () -> plus.call(new Value(1.0), new Value("a")));
        var x = new Statement(number, "x", new Value(1.0));
        var t = new Statement(text, "t", new Value("a"));
        assertInvalid("x: is already declared", x, x);
        assertInvalid("x: is not declared", new Statement(null, "x", new Value(2.0)));
        assertInvalid("z: y is not declared", x, new Statement(number, "z", plus, "y", "x"));
        // t is declared as text, so the receiver check names the type number.
        assertInvalid("z: t is no number", t, new Statement(number, "z", plus, "t", "x"));
        var argsDoNotMatch = "z: args do not match number: number plus(number)";
        // Too few arguments and a text argument both report the usage signature.
        assertInvalid(argsDoNotMatch, x, new Statement(number, "z", plus, "x"));
        assertInvalid(argsDoNotMatch, t, x, new Statement(number, "z", plus, "x", "t"));
        assertInvalid("y: value is no number", new Statement(number, "y", new Value("a")));
    }

    /**
     * Each case gets a fresh sheet, and a failed validation must leave the sheet marked invalid.
     */
    private void assertInvalid(String message, Statement... statements) {
        var sheet = world.createSheet();
        for(var statement : statements) {
            sheet.addStatement(statement);
        }
        assertEquals(message, assertThrows(InvalidExpressionSheetException.class, sheet::validate).getMessage());
        assertTrue(sheet.isValid().isFalse());
    }

    @Test
    void sheetMustBeValid() throws Exception {
        var sheet = world.createSheet();
        sheet.addStatement(new Statement(number, "x", new Value(1.0)));
        assertThrows(IllegalStateException.class, sheet::execute);
        sheet.validate();
        // Adding a statement after validation makes the sheet invalid again, so reading a value
        // throws.
        sheet.addStatement(new Statement(number, "y", new Value(1.0)));
        assertThrows(IllegalStateException.class, () -> sheet.getValue(Identifier.valueOf("x")));
    }
}
