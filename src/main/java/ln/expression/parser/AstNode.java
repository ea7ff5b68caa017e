/*
 * Syntax tree node holding a token and its children, which List.of copies into an unmodifiable
 * list that rejects null. In the evaluator's trees, a CALL node's first child is the operator and
 * the rest are operands.
 */
package ln.expression.parser;

import java.util.List;

public class AstNode {
    private final Token token;
    private final List<AstNode> children;

    public AstNode(Token token, AstNode... children) {
        this.token = token;
        this.children = List.of(children);
    }

    public TokenType getType() {
        return token.getType();
    }

    public Token getToken() {
        return token;
    }

    public AstNode getChild(int index) {
        return children.get(index);
    }

    public int childCount() {
        return children.size();
    }

    @Override
    public String toString() {
        return getType()+" "+token;
    }
}
