/*
 * Copies a range of one array into another through System.arraycopy, after null checks on both
 * arrays.
 */
package app.deque;

import app.checks.ParameterChecks;
import app.util.UtilityBase;

public class ArrayCopyKt extends UtilityBase {
    public static final void copyInto(Object[] source, int destinationOffset, Object[] destination, int startIndex, int endIndex) {
        ParameterChecks.checkNotNull(source, "<this>");
        ParameterChecks.checkNotNull(destination, "destination");
        // Copies elements startIndex..endIndex-1, with endIndex exclusive, into destination
        // starting at destinationOffset.
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }
}
