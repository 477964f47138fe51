/*
 * Extends the javaluator double evaluator with five one-argument functions: square root, cube
 * root, and arcsine, arccosine and arctangent that return degrees. The static block registers them
 * in the shared default parameter set before any instance exists. evaluate then intercepts them by
 * identity and hands every other function to the parent.
 */
package app.util;

import java.util.Iterator;

import com.fathzer.soft.javaluator.DoubleEvaluator;
import com.fathzer.soft.javaluator.Function;
import com.fathzer.soft.javaluator.Parameters;

public final class ExpressionEvaluator extends DoubleEvaluator {
    /**
     * The two counts are the minimum and maximum number of arguments, so each function takes
     * exactly one.
     */
    public static final Function SQRT_OPERATOR = new Function("sqrt", 1, 1);
    public static final Function CBRT_OPERATOR = new Function("cbrt", 1, 1);
    public static final Function ASIND_OPERATOR = new Function("asind", 1, 1);
    public static final Function ACOSD_OPERATOR = new Function("acosd", 1, 1);
    public static final Function ATAND_OPERATOR = new Function("atand", 1, 1);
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
        double result;
        if (function == SQRT_OPERATOR) {
            result = Math.sqrt(it.next());
        } else if (function == CBRT_OPERATOR) {
            result = Math.cbrt(it.next());
        } else if (function == ASIND_OPERATOR) {
            // Radians are converted to degrees: asind(1) is toDegrees(pi/2), which is 90. Inputs
            // outside -1 to 1 yield NaN, and so does sqrt of a negative number.
            result = Math.toDegrees(Math.asin(it.next()));
        } else if (function == ACOSD_OPERATOR) {
            result = Math.toDegrees(Math.acos(it.next()));
        } else if (function != ATAND_OPERATOR) {
            return super.evaluate(function, it, evaluationContext);
        } else {
            // atand(1) is toDegrees(pi/4), which is 45.
            result = Math.toDegrees(Math.atan(it.next()));
        }
        return result;
    }
}
