/*
 * Plain holder that pairs x and y position animatables with x and y scale animatables. It has no
 * behaviour, and each value may be null because nothing checks it.
 */
package app.animatable;

public final class TransformPair {
    public final MultiTypeAnimatable positionX;
    public final MultiTypeAnimatable positionY;
    public final FloatAnimatable scaleX;
    public final FloatAnimatable scaleY;

    public TransformPair(MultiTypeAnimatable multiTypeAnimatable, MultiTypeAnimatable multiTypeAnimatable2, FloatAnimatable floatAnimatable, FloatAnimatable floatAnimatable2) {
        this.positionX = multiTypeAnimatable;
        this.positionY = multiTypeAnimatable2;
        this.scaleX = floatAnimatable;
        this.scaleY = floatAnimatable2;
    }
}
