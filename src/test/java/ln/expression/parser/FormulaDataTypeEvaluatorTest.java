/*
 * Tests the formula type evaluator on hand-built trees whose CALL nodes hold an operator leaf
 * followed by operands, with variables a, c, t and e typed as number, string, typeless and enum.
 * It checks a nested boolean formula, the error raised for each kind of mismatch, and that
 * typeless and enum operands are accepted.
 */
package ln.expression.parser;

import java.util.Map;

import ln.expression.parser.FormulaDataTypeEvaluator.ResultDataType;

import org.junit.jupiter.api.Test;

import static ln.expression.parser.FormulaDataTypeEvaluator.ResultDataType.*;
import static ln.expression.parser.TokenType.*;
import static org.junit.jupiter.api.Assertions.*;

class FormulaDataTypeEvaluatorTest {
    static AstNode leaf(TokenType type, String text) {
        return new AstNode(new Token(type, text));
    }

    static AstNode call(TokenType operator, AstNode... operands) {
        var children = new AstNode[operands.length + 1];
        // The operator leaf's text is the enum name, which is what error messages print, as in
        // (STRING a 1).
        children[0] = leaf(operator, operator.name());
        System.arraycopy(operands, 0, children, 1, operands.length);
        return new AstNode(new Token(CALL, "call"), children);
    }

    static ResultDataType evaluate(AstNode node) throws FormulaEvaluatorException {
        return FormulaDataTypeEvaluator.evaluate(node,
                Map.of("a", ResultDataType.NUMBER, "c", ResultDataType.STRING, "t", TYPELESS, "e", ENUM));
    }

    static final AstNode a = leaf(IDENTIFIER, "a"), c = leaf(UNQUOTED_IDENTIFIER, "c"), t = leaf(IDENTIFIER, "t"),
            e = leaf(IDENTIFIER, "e"), one = leaf(TokenType.NUMBER, "1"), x = leaf(TokenType.STRING, "\"x\"");

    @Test
    void typeChecksFormula() throws Exception {
        // NOT(a + 1 > a) AND c CONTAINS "x"
        assertEquals(BOOLEAN, evaluate(call(AND, call(NOT, call(GREATER, call(PLUS, a, one), a)), call(CONTAINS, c, x))));
    }

    @Test
    void wrongCallsThrow() {
        // Each message starts with the operation name, with EQUALS reported as isEqual; a
        // non-operator in operator position reports the printed tree.
        assertFails("PLUS: ", call(PLUS, a, c));
        assertFails("MINUS: ", call(MINUS, c));
        assertFails("isEqual: ", call(EQUALS, a, c));
        assertFails("LESS: ", call(LESS, c, a));
        assertFails("OR: ", call(OR, a, a));
        assertFails("CONTAINS: ", call(CONTAINS, c, e));
        assertFails("Illegal call to: ", call(TokenType.STRING, a, one), "(STRING a 1)");
    }

    static void assertFails(String operation, AstNode node, String... printed) {
        var message = assertThrows(FormulaEvaluatorException.class, () -> evaluate(node)).getMessage();
        assertTrue(message.startsWith(operation) && message.endsWith(String.join("", printed)), message);
    }

    @Test
    void typelessAndEnumOperandsPass() throws Exception {
        // A typeless operand is accepted where a number is required, and the result stays number.
        assertEquals(ResultDataType.NUMBER, evaluate(call(STAR, t, a)));
        assertEquals(ResultDataType.NUMBER, evaluate(call(MINUS, t)));
        assertEquals(BOOLEAN, evaluate(call(NOT_EQUALS, c, t)));
        assertEquals(BOOLEAN, evaluate(call(GREATER_EQUALS, t, t)));
        assertEquals(BOOLEAN, evaluate(call(CONTAINS, t, t)));
        // An enum passes as the CONTAINS haystack, while an enum as the searched value fails in
        // wrongCallsThrow.
        assertEquals(BOOLEAN, evaluate(call(CONTAINS, e, x)));
    }
}
