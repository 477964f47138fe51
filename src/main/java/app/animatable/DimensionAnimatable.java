/*
 * Keyframe animatable whose type picks the animation it builds: 0 and 1 give a PointAnimation with
 * that type passed through, and any other value gives a ScaleAnimation.
 */
package app.animatable;

import keyframe.PointAnimation;
import keyframe.ScaleAnimation;
import keyframe.ValueAnimation;

import java.util.ArrayList;

public final class DimensionAnimatable extends BaseKeyframeAnimatable {
    public final int type;

    @Override
    public final ValueAnimation createAnimatable() {
        // Raw types leave the keyframe element type unchecked, so the list must suit the chosen
        // animation.
        switch (this.type) {
            case 0:
                return new PointAnimation(this.keyframes, 0);
            case 1:
                return new PointAnimation(this.keyframes, 1);
            default:
                return new ScaleAnimation(this.keyframes);
        }
    }

    public DimensionAnimatable(ArrayList arrayList, int i) {
        super(arrayList);
        this.type = i;
    }
}
