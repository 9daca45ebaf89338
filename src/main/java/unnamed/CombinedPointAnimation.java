/*
 * Builds a point animation from two float animations, one per axis. setProgress drives both axes,
 * caches their values in currentPoint and then notifies listeners. computeValue fills the shared
 * resultPoint axis by axis, from an optional value callback when one is set and otherwise from
 * currentPoint. The same resultPoint instance is returned on every call, so a caller that keeps it
 * will see it change later.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.Collections;

public final class CombinedPointAnimation extends BaseKeyframeAnimation2 {
    @Nullable
    public ValueCallback2<Float> xCallback;
    @Nullable
    public ValueCallback2<Float> yCallback;
    public final PointF currentPoint;
    /**
     * Reused output object; each computeValue call overwrites it, so callers must copy it if they
     * need to keep it.
     */
    public final PointF resultPoint;
    public final BaseKeyframeAnimation2<Float, Float> xAnimation;
    public final BaseKeyframeAnimation2<Float, Float> yAnimation;

    public CombinedPointAnimation(FloatKeyframeAnimation xAnimation, FloatKeyframeAnimation yAnimation) {
        super(Collections.emptyList());
        this.currentPoint = new PointF();
        this.resultPoint = new PointF();
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Run once here so currentPoint already holds both axes' values at the inherited starting
        // progress before the first getValue call.
        setProgress(this.progress);
    }

    @Override // unnamed.BaseKeyframeAnimation2
    public final void setProgress(float progress) {
        this.xAnimation.setProgress(progress);
        this.yAnimation.setProgress(progress);
        // Both axes are read only after both have been advanced, so the cached point reflects a
        // single progress value.
        this.currentPoint.set(this.xAnimation.getValue().floatValue(), this.yAnimation.getValue().floatValue());
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BaseKeyframeAnimation2.AnimationListener) this.listeners.get(i)).onValueChanged();
        }
    }

    @Override // unnamed.BaseKeyframeAnimation2
    public final Object getValue() {
        // Passes 0 as the keyframe progression; this value only matters when an axis has a
        // callback, because the other path reads currentPoint.
        return computeValue(0.0f);
    }

    @Override // unnamed.BaseKeyframeAnimation2
    public final Object getValueAt(Keyframe keyframe, float keyframeProgression) {
        return computeValue(keyframeProgression);
    }

    /**
     * A callback is used only when its axis has a current keyframe. A missing end frame is
     * replaced by the start frame, and the given progression is passed twice along with that
     * axis's own linear keyframe progress.
     */
    public final PointF computeValue(float keyframeProgression) {
        Float xValue;
        Float yValue = null;
        if (this.xCallback != null) {
            Keyframe<Float> keyframe = this.xAnimation.getCurrentKeyframe();
            if (keyframe != null) {
                float progress = this.xAnimation.getLinearCurrentKeyframeProgress();
                Float endFrame = keyframe.endFrame;
                ValueCallback2<Float> valueCallback2 = this.xCallback;
                float startFrame = keyframe.startFrame;
                xValue = valueCallback2.computeValue(startFrame, endFrame == null ? startFrame : endFrame.floatValue(), keyframe.startValue, keyframe.endValue, keyframeProgression, keyframeProgression, progress);
            } else {
                xValue = null;
            }
        } else {
            xValue = null;
        }
        if (this.yCallback != null) {
            Keyframe<Float> keyframe2 = this.yAnimation.getCurrentKeyframe();
            if (keyframe2 != null) {
                float progress2 = this.yAnimation.getLinearCurrentKeyframeProgress();
                Float endFrame2 = keyframe2.endFrame;
                ValueCallback2<Float> valueCallback22 = this.yCallback;
                float startFrame2 = keyframe2.startFrame;
                yValue = valueCallback22.computeValue(startFrame2, endFrame2 == null ? startFrame2 : endFrame2.floatValue(), keyframe2.startValue, keyframe2.endValue, keyframeProgression, keyframeProgression, progress2);
            }
        }
        // With no callback or a null callback result, the axis keeps its cached value; y is set to
        // 0 for now and filled in by the next step.
        if (xValue == null) {
            this.resultPoint.set(this.currentPoint.x, 0.0f);
        } else {
            this.resultPoint.set(xValue.floatValue(), 0.0f);
        }
        if (yValue == null) {
            PointF pointF = this.resultPoint;
            pointF.set(pointF.x, this.currentPoint.y);
        } else {
            PointF pointF2 = this.resultPoint;
            pointF2.set(pointF2.x, yValue.floatValue());
        }
        return this.resultPoint;
    }
}
