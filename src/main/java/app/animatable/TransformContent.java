/*
 * Groups the animatable properties of a layer transform: anchor, position, scale, rotation,
 * opacity, skew and three further float values. Any of these may be null, and the no-argument
 * constructor leaves every field null. Position is typed by the interface, so either a list-backed
 * animatable or a SplitPointAnimatable fits.
 */
package app.animatable;

import android.graphics.PointF;

import content.ContentModel;
import core.AnimatedDrawable;
import layer.Layer;
import path.PointValue;
import render.Content;

public final class TransformContent implements ContentModel {
    public final PointValue anchor;
    public final AnimatableValue<PointF, PointF> position;
    public final DimensionAnimatable scale;
    public final FloatAnimatable rotation;
    public final MultiTypeAnimatable opacity;
    public final FloatAnimatable skew;
    public final FloatAnimatable skewAngle;
    public final FloatAnimatable rotationValue;
    public final FloatAnimatable opacityValue;

    public TransformContent() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Arguments map in field order: anchor, position, scale, rotation, opacity, skew, skewAngle,
     * rotationValue, opacityValue.
     */
    public TransformContent(PointValue pointValue, AnimatableValue<PointF, PointF> animatableValue, DimensionAnimatable dimensionAnimatable, FloatAnimatable floatAnimatable, MultiTypeAnimatable multiTypeAnimatable, FloatAnimatable floatAnimatable2, FloatAnimatable floatAnimatable3, FloatAnimatable floatAnimatable4, FloatAnimatable floatAnimatable5) {
        this.anchor = pointValue;
        this.position = animatableValue;
        this.scale = dimensionAnimatable;
        this.rotation = floatAnimatable;
        this.opacity = multiTypeAnimatable;
        this.skew = floatAnimatable2;
        this.skewAngle = floatAnimatable3;
        this.rotationValue = floatAnimatable4;
        this.opacityValue = floatAnimatable5;
    }

    @Override
    public final Content toContent(AnimatedDrawable drawable, Layer layer) {
        return null;
    }
}
