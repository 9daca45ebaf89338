package unnamed;

import android.graphics.PointF;

public final class FloatKeyframeAnimation extends bd1 {
    @Override
    public final Object g(ad1 keyframe, float f) {
        return getValueForProgress(keyframe, f);
    }

    public final float getCurrentValue() {
        return getValueForProgress(b(), d());
    }

    public final float getValueForProgress(ad1<Float> keyframe, float f) {
        Float f2 = (Float) keyframe.b;
        if (f2 == null || keyframe.c == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        ValueCallback<Float> valueCallback = this.e;
        if (valueCallback != null) {
            Float callbackValue = valueCallback.computeValue(keyframe.g, keyframe.h, f2, keyframe.c, f, e(), this.d);
            if (callbackValue != null) {
                return callbackValue;
            }
        }
        if (keyframe.i == -3987645.8f) {
            keyframe.i = f2.floatValue();
        }
        float f3 = keyframe.i;
        if (keyframe.j == -3987645.8f) {
            keyframe.j = keyframe.c.floatValue();
        }
        // Loads the shared point holder before interpolating
        PointF sharedPoint = GeometryUtils.sharedPoint;
        return LinearMath.interpolate(keyframe.j, f3, f, f3);
    }
}
