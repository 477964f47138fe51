package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExpressionEvaluatorTest {
    private final ExpressionEvaluator evaluator = new ExpressionEvaluator();

    @Test
    public void precedenceAndAddedFunctions() {
        assertEquals(14.0, evaluator.evaluate("2+3*4"), 1e-9);
        assertEquals(3.0, evaluator.evaluate("sqrt(9)"), 1e-9);
        assertEquals(3.0, evaluator.evaluate("cbrt(27)"), 1e-9);
        // The d-suffixed functions answer in degrees: asin(0.5) is 30 degrees, not 0.5236 radians.
        assertEquals(30.0, evaluator.evaluate("asind(0.5)"), 1e-9);
        assertEquals(60.0, evaluator.evaluate("acosd(0.5)"), 1e-9);
        assertEquals(45.0, evaluator.evaluate("atand(1)"), 1e-9);
        assertEquals(2.0, evaluator.evaluate("abs(-2)"), 1e-9);
    }

    @Test(expected = IllegalArgumentException.class)
    public void malformedExpressionThrows() {
        // Two operators in a row must throw, not return a value.
        evaluator.evaluate("2+*3");
    }
}
