/*
 * Computes integer values between a keyframe's start and end, and lets an attached value callback
 * override the interpolation.
 */
package unnamed;

import android.graphics.PointF;

public final class IntegerKeyframeValueAnimation extends BaseKeyframeAnimation {
    @Override
    public final Object getValue(Keyframe keyframe, float progress) {
        return interpolateInt(keyframe, progress);
    }

    public final int interpolateInt(Keyframe<Integer> keyframe, float progress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        // A non-null value from the callback wins; a null return falls through to plain
        // interpolation.
        if (this.valueCallback != null) {
            Integer integer = (Integer) this.valueCallback.computeValue(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, progress, getLinearCurrentKeyframeProgress(), this.progress);
            if (integer != null) {
                return integer.intValue();
            }
        }
        // 784923401 marks a cached int value that has not been set yet
        if (keyframe.startValueInt == 784923401) {
            keyframe.startValueInt = keyframe.startValue;
        }
        int startValue = keyframe.startValueInt;
        if (keyframe.endValueInt == 784923401) {
            keyframe.endValueInt = keyframe.endValue.intValue();
        }
        int endValue = keyframe.endValueInt;
        PointF pointF = MiscUtils.currentPoint;
        // Linear interpolation, truncated toward zero by the cast: start 10, end 30 and progress
        // 0.25 give 20 * 0.25 + 10 = 15.
        return (int) ((((float) (endValue - startValue)) * progress) + ((float) startValue));
    }
}
