/*
 * Raw keyframe list whose type field selects the animation class: 0 gives ColorAnimation, 1
 * IntegerAnimation, 2 ShapeAnimation, and any other value TextAnimation.
 */
package app.animatable;

import keyframe.ColorAnimation;
import keyframe.IntegerAnimation;
import keyframe.ShapeAnimation;
import keyframe.TextAnimation;
import keyframe.ValueAnimation;

import java.util.List;

public final class MultiTypeAnimatable extends BaseKeyframeAnimatable {
    public final int type;

    @Override
    public final ValueAnimation createAnimatable() {
        // The unchecked list is handed to the chosen animation as is, so its keyframes must match
        // that animation's value type.
        switch (this.type) {
            case 0:
                return new ColorAnimation(this.keyframes);
            case 1:
                return new IntegerAnimation(this.keyframes);
            case 2:
                return new ShapeAnimation(this.keyframes);
            default:
                return new TextAnimation(this.keyframes);
        }
    }

    public MultiTypeAnimatable(List list, int i) {
        super(list);
        this.type = i;
    }
}
