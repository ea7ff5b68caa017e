/*
 * Demonstrates the expression API end to end: defines a number data type, registers it in a world,
 * builds a plus method from its parts and a minus method from a signature string, then runs a
 * sheet. The sheet declares x and y, sets z to x.plus(y) and reassigns z to z.minus(x). The demo
 * then shows a validation failure for an undeclared argument and type-checks two small operator
 * trees, printing the result or the error.
 */
import java.text.NumberFormat;
import java.util.Map;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.locale.DefaultDataFormatContext;
import ln.expression.*;
import ln.expression.parser.*;

public class Example {
    /**
     * Anonymous DataType instance; Statement compares data types by identity, so every Num must
     * report this same object.
     */
    static final DataType<Num> NUMBER = new DataType<>() {};

    record Num(double value) implements Data {
        public DataType<?> getDataType() {
            return NUMBER;
        }

        public String format(DefaultDataFormatContext context) {
            return NumberFormat.getInstance(context.locale()).format(value);
        }
    }

    public static void main(String[] args) throws Exception {
        var world = new ExpressionWorld();
        var number = world.createType("number", NUMBER);
        var plus = Method.createMethod(number, number, "plus",
                (receiver, other) -> new Num(receiver.value + ((Num) other[0]).value), new Method.Arg("other", number));
        Method<Num, Num, ?, ?> minus = new Method<>(world.getTypes(), "number: number minus(number other)",
                (receiver, other) -> new Num(((Num) receiver).value - ((Num) other[0]).value));
        System.out.println(plus.definitionSignature+" / "+plus.usageSignature+" / "+minus.definitionSignature);
        // 1 + 2.5 = 3.5, printed with the German locale as 3,5.
        System.out.println("1.plus(2,5) = "+plus.call(new Num(1), new Num(2.5)).format(DefaultDataFormatContext.DE));

        var sheet = world.createSheet();
        sheet.addStatement(new Statement(number, "x", new Num(1.5)));
        sheet.addStatement(new Statement(number, "y", new Num(4)));
        sheet.addStatement(new Statement(number, "z", plus, "x", "y"));
        // A null type reassigns the existing z: 5.5 minus 1.5 leaves z at 4.
        sheet.addStatement(new Statement(null, "z", minus, "z", "x"));
        sheet.validate();
        sheet.execute();
        sheet.dumpStatements();
        sheet.dumpValues();

        // u is never declared, so validation fails with the message w: u is not declared.
        sheet.addStatement(new Statement(number, "w", plus, "x", "u"));
        try {
            sheet.validate();
        } catch(InvalidExpressionSheetException e) {
            System.out.println(e.getMessage());
        }

        var a = new AstNode(new Token(TokenType.IDENTIFIER, "a"));
        var types = Map.of("a", FormulaDataTypeEvaluator.ResultDataType.NUMBER);
        System.out.println(FormulaDataTypeEvaluator.evaluate(call(TokenType.GREATER, a, a), types));
        try {
            FormulaDataTypeEvaluator.evaluate(call(TokenType.PLUS, a, new AstNode(new Token(TokenType.STRING, "\"x\""))), types);
        } catch(FormulaEvaluatorException e) {
            System.out.println(e.getMessage());
        }
    }

    static AstNode call(TokenType operator, AstNode left, AstNode right) {
        return new AstNode(new Token(TokenType.CALL, "call"), new AstNode(new Token(operator, operator.name())), left, right);
    }
}
