/*
 * Supplies a Random by casting whatever this instance's RandomStorage returns from get.
 */
package random;

import java.util.Random;

public final class ThreadLocalRandomImpl extends RandomProvider {
    public final RandomStorage implStorage = new RandomStorage();

    @Override
    public final Random getRandom() {
        Object random = implStorage.get();
        return (Random) random;
    }
}
