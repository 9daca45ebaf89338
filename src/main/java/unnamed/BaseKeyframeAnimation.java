package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Animates a value over keyframes. progress runs from 0 at the first keyframe's start frame to 1
 * at the last keyframe's end frame; the keyframe holding that point gives the value.
 */
public abstract class BaseKeyframeAnimation<K, A> {

    public interface AnimationListener {
        void onValueChanged();
    }

    public final List<AnimationListener> listeners = new ArrayList<>(1);
    public final List<? extends Keyframe<K>> keyframes;
    public float progress;
    public ValueCallback<A> valueCallback;

    public BaseKeyframeAnimation() {
        this(Collections.<Keyframe<K>>emptyList());
    }

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setValueCallback(ValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
    }

    public void setProgress(float progress) {
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        notifyListeners();
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public float getProgress() {
        return progress;
    }

    public float getEndProgress() {
        return 1f;
    }

    private float currentFrame() {
        Keyframe<K> first = keyframes.get(0);
        Keyframe<K> last = keyframes.get(keyframes.size() - 1);
        float end = last.endFrame != null ? last.endFrame : last.startFrame;
        return first.startFrame + progress * (end - first.startFrame);
    }

    public Keyframe<K> getCurrentKeyframe() {
        float frame = currentFrame();
        for (int i = 0; i < keyframes.size(); i++) {
            Keyframe<K> keyframe = keyframes.get(i);
            if (keyframe.endFrame == null || frame < keyframe.endFrame) {
                return keyframe;
            }
        }
        return keyframes.get(keyframes.size() - 1);
    }

    /** Progress inside the current keyframe, 0 at its start frame and 1 at its end frame. */
    public float getLinearCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.endFrame == null || keyframe.endFrame <= keyframe.startFrame) {
            return 0f;
        }
        float value = (currentFrame() - keyframe.startFrame) / (keyframe.endFrame - keyframe.startFrame);
        return Math.max(0f, Math.min(1f, value));
    }

    public A getValue() {
        return getValue(getCurrentKeyframe(), getLinearCurrentKeyframeProgress());
    }

    public abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
