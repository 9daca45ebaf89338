/*
 * Interpolates a 2D point between a keyframe's start and end values, unless a value callback is
 * set and returns a non-null result, which is then used instead.
 */
package unnamed;

import java.util.List;

public final class PointKeyframeAnimation extends BaseKeyframeAnimation {
    public final FloatSize tempPoint = new FloatSize(0f, 0f);

    public PointKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    @Override
    public final Object getValue(Keyframe keyframe, float progress) {
        FloatSize p0, p1;

        FloatSize value = null;
        p0 = (FloatSize) keyframe.startValue;
        p1 = (FloatSize) keyframe.endValue;

        // Both endpoints must be present, or an IllegalStateException is thrown.
        if (p0 != null && p1 != null) {
            if (valueCallback != null && (value = (FloatSize) valueCallback.computeValue(keyframe.startFrame,
                    keyframe.endFrame, p0, p1, progress, getLinearCurrentKeyframeProgress(), getProgress())) != null) {
                return value;
            } else {
                // Linear blend per axis: start (0, 10), end (100, 20) at progress 0.25 gives x =
                // 25, y = 12.5.
                float x = p0.width + progress * (p1.width - p0.width);
                float y = p0.height + progress * (p1.height - p0.height);
                // The same tempPoint object is filled and returned on every interpolated call, so
                // a caller that keeps a result sees it change on the next call.
                tempPoint.width = x;
                tempPoint.height = y;
                return tempPoint;
            }
        } else {
            throw new IllegalStateException("Missing values for keyframe.");
        }
    }
}
