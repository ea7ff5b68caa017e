/*
 * Infers the result type of a parsed formula without evaluating it, walking the syntax tree
 * recursively. Literals yield fixed types, identifiers are looked up in the caller's map of
 * argument types, and call nodes are checked operator by operator, each operand's type coming from
 * a recursive evaluate before a check method accepts or rejects it. TYPELESS and ENUM never come
 * from literals or operators, only from that map, and TYPELESS acts as a wildcard the checks
 * accept. Any mismatch, unknown node or unknown operator ends the walk with
 * FormulaEvaluatorException.
 */
package ln.expression.parser;

import java.util.Map;

public class FormulaDataTypeEvaluator {

    public static ResultDataType evaluate(AstNode node, Map<String, ResultDataType> argDataTypes)
            throws FormulaEvaluatorException {
        if (node == null) throw new FormulaEvaluatorException("Node must not be null!");
        switch (node.getType()) {
            case STRING: {
                return ResultDataType.STRING;
            }
            case NUMBER: {
                return ResultDataType.NUMBER;
            }
            case TRUE:
            case FALSE: {
                return ResultDataType.BOOLEAN;
            }
            case DATE: {
                return ResultDataType.DATE;
            }
            case TIME: {
                return ResultDataType.TIME;
            }
            case TIME_STAMP: {
                return ResultDataType.DATE_TIME;
            }
            case IDENTIFIER:
            case UNQUOTED_IDENTIFIER: {
                // Map.get gives null for a name absent from the map, and that null is returned as
                // the type.
                return argDataTypes.get(node.getToken().getIdentifier());
            }
            case CALL: {
                return evaluateCall(node, argDataTypes);
            }
            default:
                break;
        }
        throw new FormulaEvaluatorException("snh - unknown token type found!");
    }

    private static ResultDataType evaluateCall(AstNode node, Map<String, ResultDataType> argDataTypes)
            throws FormulaEvaluatorException {
        // Child 0 holds the operator token and the following children the operands, so binary
        // operators read children 1 and 2.
        final TokenType func = node.getChild(0).getType();
        switch (func) {
            case PLUS:
            case MINUS: {
                // Two children means operator plus one operand, a unary sign: "-x" needs x to be
                // NUMBER or TYPELESS and yields NUMBER; more children are treated as a binary
                // operation.
                if(node.childCount() == 2) {
                    return checkSameType(func.name(), ResultDataType.NUMBER, evaluate(node.getChild(1), argDataTypes));
                }
                else {
                    return checkArithmetic(func.name(),
                            evaluate(node.getChild(1), argDataTypes),
                            evaluate(node.getChild(2), argDataTypes));
                }
            }
            case STAR:
            case SLASH: {
                return checkArithmetic(func.name(),
                        evaluate(node.getChild(1), argDataTypes),
                        evaluate(node.getChild(2), argDataTypes));
            }
            // Equality accepts two equal types or a TYPELESS side: STRING with TYPELESS passes,
            // NUMBER with STRING throws; the result is always BOOLEAN.
            case EQUALS:
            case NOT_EQUALS:
                return checkEqual(evaluate(node.getChild(1), argDataTypes),
                                evaluate(node.getChild(2), argDataTypes));
            // Ordering works on numbers only, so DATE or TIME operands are rejected.
            case LESS:
            case GREATER:
            case LESS_EQUALS:
            case GREATER_EQUALS: {
                return checkComparison(func.name(),
                        evaluate(node.getChild(1), argDataTypes),
                        evaluate(node.getChild(2), argDataTypes));
            }
            case CONTAINS: {
                return checkContains(evaluate(node.getChild(1), argDataTypes),
                        evaluate(node.getChild(2), argDataTypes));
            }
            case AND:
            case OR: {
                // Both operands must be BOOLEAN or TYPELESS; the returned types are not needed
                // because the result is fixed.
                checkSameType(func.name(), ResultDataType.BOOLEAN,
                        evaluate(node.getChild(1), argDataTypes));
                checkSameType(func.name(), ResultDataType.BOOLEAN,
                        evaluate(node.getChild(2), argDataTypes));
                return ResultDataType.BOOLEAN;
            }
            case NOT: {
                return checkSameType("NOT", ResultDataType.BOOLEAN,
                        evaluate(node.getChild(1), argDataTypes));
            }
            default:
                throw new FormulaEvaluatorException("Illegal call to: " + node + " " + AstPrinter.build(node));
        }
    }

    public enum ResultDataType {
        BOOLEAN, NUMBER, STRING, DATE, TIME, DATE_TIME, ENUM, TYPELESS
    }

    private static ResultDataType checkEqual(ResultDataType a, ResultDataType b)
             throws FormulaEvaluatorException {
        if ((a != b) && (a != ResultDataType.TYPELESS) && (b != ResultDataType.TYPELESS))
            throw new FormulaEvaluatorException(String.format("isEqual: uncompatible datatypes: '%s' '%s'", a, b));
        return ResultDataType.BOOLEAN;
    }

    private static ResultDataType checkComparison(String operation, ResultDataType a, ResultDataType b)
        throws FormulaEvaluatorException {
        // Passes only when each side is NUMBER or TYPELESS: NUMBER with TYPELESS gives BOOLEAN,
        // NUMBER with DATE throws.
        if (!((     ((a == ResultDataType.NUMBER) || (a == ResultDataType.TYPELESS)) &&
                    ((b == ResultDataType.NUMBER) || (b == ResultDataType.TYPELESS))
                )))
            throw new FormulaEvaluatorException(String.format("%s: incompatible datatypes  '%s' '%s'",
                    operation, a, b));
        return ResultDataType.BOOLEAN;
    }

    private static ResultDataType checkArithmetic(String operation, ResultDataType a, ResultDataType b)
            throws FormulaEvaluatorException {
        if (!(((a == ResultDataType.NUMBER) || (a == ResultDataType.TYPELESS)) &&
                ((b == ResultDataType.NUMBER) || (b == ResultDataType.TYPELESS)))
                )
            throw new FormulaEvaluatorException(String.format("%s: incompatible datatypes: '%s' '%s'",
                    operation, a, b));
        return ResultDataType.NUMBER;
    }

    // if only one of the Datatypes are TYPELESS we take the other one
    private static ResultDataType checkSameType(String operation, ResultDataType expected, ResultDataType actual) throws FormulaEvaluatorException {
        // The result is expected whatever actual was: with expected NUMBER, a TYPELESS actual also
        // returns NUMBER, while STRING throws.
        if ((!(actual == expected)) && (!(actual == ResultDataType.TYPELESS)))
            throw new FormulaEvaluatorException(String.format("%s: incompatible datatypes  '%s' '%s'",
                    operation, actual, expected));
        return expected;
    }

    // TYPELESS operands are treated as STRING
    private static ResultDataType checkContains(ResultDataType a, ResultDataType b) throws FormulaEvaluatorException {
        a = a == ResultDataType.TYPELESS ? ResultDataType.STRING : a;
        b = b == ResultDataType.TYPELESS ? ResultDataType.STRING : b;

        // After the mapping, ENUM CONTAINS TYPELESS passes as ENUM with STRING, while STRING
        // CONTAINS ENUM throws because the right side must be STRING.
        if (!(((a == ResultDataType.STRING) && (b == ResultDataType.STRING))||
                ((a == ResultDataType.ENUM) && (b == ResultDataType.STRING)))) {
            throw new FormulaEvaluatorException(String.format("CONTAINS: incompatible datatypes  '%s' '%s'", a, b));
        }

        return ResultDataType.BOOLEAN;
    }



}
