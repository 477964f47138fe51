/*
 * Contract for keyframed properties: builds an animation, exposes keyframes, and reports whether
 * it is static.
 */
package app.animatable;

import keyframe.ValueAnimation;

import java.util.List;

import value.Keyframe;

public interface AnimatableValue<K, A> {

    ValueAnimation<K, A> createAnimatable();

    List<Keyframe<K>> getKeyframes();

    boolean isStatic();
}
