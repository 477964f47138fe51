package app.util;

import java.util.Iterator;

import evaluator.EvaluatorParameters;
import evaluator.MathFunction;
import evaluator.NumericEvaluator;

public final class ExpressionEvaluator extends NumericEvaluator {
    public static final MathFunction SQRT_OPERATOR = new MathFunction("sqrt", 1, 1);
    public static final MathFunction CBRT_OPERATOR = new MathFunction("cbrt", 1, 1);
    public static final MathFunction ASIND_OPERATOR = new MathFunction("asind", 1, 1);
    public static final MathFunction ACOSD_OPERATOR = new MathFunction("acosd", 1, 1);
    public static final MathFunction ATAND_OPERATOR = new MathFunction("atand", 1, 1);
    /**
     * The static block below adds five one-argument functions before any constructor runs, so
     * every instance sees them.
     */
    public static final EvaluatorParameters FUNCTIONS = createDefaultParameters();

    static {
        FUNCTIONS.functions.add(SQRT_OPERATOR);
        FUNCTIONS.functions.add(CBRT_OPERATOR);
        FUNCTIONS.functions.add(ASIND_OPERATOR);
        FUNCTIONS.functions.add(ACOSD_OPERATOR);
        FUNCTIONS.functions.add(ATAND_OPERATOR);
    }

    public ExpressionEvaluator() {
        super(FUNCTIONS);
    }

    @Override
    public final Double evaluateFunction(MathFunction function, Iterator it) {
        double toDegrees;
        if (function == SQRT_OPERATOR) {
            toDegrees = Math.sqrt(((Double) it.next()).doubleValue());
        } else if (function == CBRT_OPERATOR) {
            toDegrees = Math.cbrt(((Double) it.next()).doubleValue());
        } else if (function == ASIND_OPERATOR) {
            toDegrees = Math.toDegrees(Math.asin(((Double) it.next()).doubleValue()));
        } else if (function == ACOSD_OPERATOR) {
            toDegrees = Math.toDegrees(Math.acos(((Double) it.next()).doubleValue()));
        } else if (function != ATAND_OPERATOR) {
            return super.evaluateFunction(function, it);
        } else {
            toDegrees = Math.toDegrees(Math.atan(((Double) it.next()).doubleValue()));
        }
        return Double.valueOf(toDegrees);
    }
}
