/*
 * Holds the keyframe list shared by the list-backed animatable types and answers getKeyframes,
 * isStatic and toString from it, leaving createAnimatable to subclasses. The constructor stores
 * the caller's list without copying it, so later changes to that list show here.
 */
package app.animatable;

import java.util.Arrays;
import java.util.List;

import value.Keyframe;

public abstract class BaseKeyframeAnimatable<V, O> implements AnimatableValue<V, O> {
    public final List<Keyframe<V>> keyframes;

    public BaseKeyframeAnimatable(List<Keyframe<V>> list) {
        this.keyframes = list;
    }

    @Override
    public final List<Keyframe<V>> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public final boolean isStatic() {
        return this.keyframes.isEmpty() || (this.keyframes.size() == 1 && this.keyframes.get(0).isStatic());
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!this.keyframes.isEmpty()) {
            stringBuilder.append("values=");
            stringBuilder.append(Arrays.toString(this.keyframes.toArray()));
        }
        return stringBuilder.toString();
    }
}
