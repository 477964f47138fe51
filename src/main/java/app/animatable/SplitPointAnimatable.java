/*
 * Animates a point from two separate float animatables, one for x and one for y, and combines
 * their animations into a SplitPointAnimation. There is no single list of point keyframes, so only
 * createAnimatable and isStatic are usable.
 */
package app.animatable;

import keyframe.FloatAnimation;
import keyframe.SplitPointAnimation;
import keyframe.ValueAnimation;

import android.graphics.PointF;

import java.util.List;

import value.Keyframe;

public final class SplitPointAnimatable implements AnimatableValue<PointF, PointF> {
    public final FloatAnimatable xDimension;
    public final FloatAnimatable yDimension;

    public SplitPointAnimatable(FloatAnimatable floatAnimatable, FloatAnimatable floatAnimatable2) {
        this.xDimension = floatAnimatable;
        this.yDimension = floatAnimatable2;
    }

    @Override
    public final ValueAnimation<PointF, PointF> createAnimatable() {
        ValueAnimation<Float, Float> xAnimation = this.xDimension.createAnimatable();
        ValueAnimation<Float, Float> yAnimation = this.yDimension.createAnimatable();
        // FloatAnimatable.createAnimatable always returns a FloatAnimation, so these casts hold.
        return new SplitPointAnimation((FloatAnimation) xAnimation, (FloatAnimation) yAnimation);
    }

    @Override
    public final List<Keyframe<PointF>> getKeyframes() {
        // Callers that walk keyframes must check for this type first, because this call always
        // throws.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean isStatic() {
        // Static only when both axes are static; one animated axis makes the whole point animated.
        return this.xDimension.isStatic() && this.yDimension.isStatic();
    }
}
