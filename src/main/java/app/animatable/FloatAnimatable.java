/*
 * Float keyframe list whose animation is a FloatAnimation built on the same list, shared rather
 * than copied.
 */
package app.animatable;

import keyframe.FloatAnimation;
import keyframe.ValueAnimation;

import java.util.ArrayList;

public final class FloatAnimatable extends BaseKeyframeAnimatable<Float, Float> {
    /**
     * The raw list is accepted unchecked, so its elements must be Float keyframes.
     */
    public FloatAnimatable(ArrayList arrayList) {
        super(arrayList);
    }

    @Override
    public final ValueAnimation<Float, Float> createAnimatable() {
        return new FloatAnimation(this.keyframes);
    }
}
