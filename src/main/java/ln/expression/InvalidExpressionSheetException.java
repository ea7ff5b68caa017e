/*
 * Checked exception for sheet validation failures; Statement prefixes messages with the variable
 * name.
 */
package ln.expression;

public class InvalidExpressionSheetException extends Exception {
    public InvalidExpressionSheetException(String message) {
        super(message);
    }
}
