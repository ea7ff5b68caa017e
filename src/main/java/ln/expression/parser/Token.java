/*
 * Pairs a token type with its source text, which getIdentifier and toString both return unchanged,
 * so a string literal keeps its quotes.
 */
package ln.expression.parser;

public class Token {
    private final TokenType type;
    private final String text;

    public Token(TokenType type, String text) {
        this.type = type;
        this.text = text;
    }

    public TokenType getType() {
        return type;
    }

    public String getIdentifier() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
