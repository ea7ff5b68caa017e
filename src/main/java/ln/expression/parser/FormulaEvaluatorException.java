/*
 * Checked exception raised when operand types do not fit a formula operator.
 */
package ln.expression.parser;

public class FormulaEvaluatorException extends Exception {
    public FormulaEvaluatorException(String message) {
        super(message);
    }
}
