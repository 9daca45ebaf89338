/*
 * Produces a float for a keyframe at a given progress. A non-null value from an attached callback
 * wins. Otherwise the keyframe's start and end floats are cached on the keyframe and passed to
 * LinearMath.interpolate. getValue sends the generic animation call down the same path.
 */
package unnamed;

import android.graphics.PointF;

public final class FloatKeyframeAnimation extends BaseKeyframeAnimation {
    @Override
    public final Object getValue(Keyframe keyframe, float f) {
        return getValueForProgress(keyframe, f);
    }

    public final float getCurrentValue() {
        return getValueForProgress(getCurrentKeyframe(), d());
    }

    public final float getValueForProgress(Keyframe<Float> keyframe, float f) {
        Float f2 = keyframe.startValue;
        // Either missing end makes the keyframe unusable, so the method fails rather than
        // interpolating.
        if (f2 == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        ValueCallback<Float> valueCallback = this.valueCallback;
        if (valueCallback != null) {
            Float callbackValue = valueCallback.computeValue(keyframe.startFrame, keyframe.endFrame, f2, keyframe.endValue, f, getLinearCurrentKeyframeProgress(), this.progress);
            // A null from the callback falls through to the default calculation.
            if (callbackValue != null) {
                return callbackValue;
            }
        }
        // The constant marks a float not yet cached, so the boxed start is unboxed once and reused
        // by later calls.
        if (keyframe.startValueFloat == -3987645.8f) {
            keyframe.startValueFloat = f2.floatValue();
        }
        float f3 = keyframe.startValueFloat;
        if (keyframe.endValueFloat == -3987645.8f) {
            keyframe.endValueFloat = keyframe.endValue.floatValue();
        }
        // Loads the shared point holder before interpolating
        PointF sharedPoint = MiscUtils.currentPoint;
        return LinearMath.interpolate(keyframe.endValueFloat, f3, f, f3);
    }
}
