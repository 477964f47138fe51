/*
 * Abstracts an int random source. Implementation is fetched once, during class initialisation,
 * from PlatformSupport.CURRENT; Default is a serializable wrapper that reaches it through that
 * static field on each nextInt call.
 */
package random;

import java.io.Serializable;

import platform.PlatformSupport;

public abstract class RandomHolder {
    public static final DefaultRandom Default = new DefaultRandom();
    public static final RandomHolder Implementation = PlatformSupport.CURRENT.defaultRandom();

    public abstract int nextInt();

    // Forwards every call to the platform's implementation
    public static final class DefaultRandom extends RandomHolder implements Serializable {
        @Override
        public final int nextInt() {
            return RandomHolder.Implementation.nextInt();
        }
    }
}
