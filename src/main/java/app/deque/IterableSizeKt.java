/*
 * Gives a size estimate for an iterable: a Collection's exact size, otherwise 10.
 */
package app.deque;

import app.checks.ParameterChecks;
import app.util.UtilityBase;

import java.util.Collection;

public class IterableSizeKt extends UtilityBase {
    public static final int sizeOrDefault(Iterable iterable) {
        ParameterChecks.checkNotNull(iterable, "<this>");
        if (iterable instanceof Collection) {
            return ((Collection) iterable).size();
        }
        // Non-Collection iterables cannot report a size without iterating.
        return 10;
    }
}
