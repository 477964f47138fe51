package app.util;

import java.util.Iterator;

import com.fathzer.soft.javaluator.DoubleEvaluator;
import com.fathzer.soft.javaluator.Function;
import com.fathzer.soft.javaluator.Parameters;

public final class ExpressionEvaluator extends DoubleEvaluator {
    public static final Function SQRT_OPERATOR = new Function("sqrt", 1, 1);
    public static final Function CBRT_OPERATOR = new Function("cbrt", 1, 1);
    public static final Function ASIND_OPERATOR = new Function("asind", 1, 1);
    public static final Function ACOSD_OPERATOR = new Function("acosd", 1, 1);
    public static final Function ATAND_OPERATOR = new Function("atand", 1, 1);
    /**
     * The static block below adds five one-argument functions before any constructor runs, so
     * every instance sees them.
     */
    public static final Parameters FUNCTIONS = DoubleEvaluator.getDefaultParameters();

    static {
        FUNCTIONS.add(SQRT_OPERATOR);
        FUNCTIONS.add(CBRT_OPERATOR);
        FUNCTIONS.add(ASIND_OPERATOR);
        FUNCTIONS.add(ACOSD_OPERATOR);
        FUNCTIONS.add(ATAND_OPERATOR);
    }

    public ExpressionEvaluator() {
        super(FUNCTIONS);
    }

    @Override
    protected final Double evaluate(Function function, Iterator<Double> it, Object evaluationContext) {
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
            return super.evaluate(function, it, evaluationContext);
        } else {
            toDegrees = Math.toDegrees(Math.atan(((Double) it.next()).doubleValue()));
        }
        return Double.valueOf(toDegrees);
    }
}
