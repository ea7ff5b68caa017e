/*
 * Prints a tree in prefix form: leaves give their token text and inner nodes their children in
 * parentheses, dropping their own token, e.g. (STRING a 1).
 */
package ln.expression.parser;

import java.util.StringJoiner;

public class AstPrinter {
    public static String build(AstNode node) {
        if(node.childCount() == 0) {
            return node.getToken().toString();
        }
        var text = new StringJoiner(" ", "(", ")");
        for(int i = 0; i < node.childCount(); i++) {
            text.add(build(node.getChild(i)));
        }
        return text.toString();
    }
}
