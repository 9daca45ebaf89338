/*
 * Animation that holds one fixed value and no keyframes. Each getValue asks the value callback,
 * passing that value as both start and end along with the current progress.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Collections;

public final class StaticKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
  public StaticKeyframeAnimation(ValueCallback<A> valueCallback, @Nullable A value) {
    super(Collections.<Keyframe<K>>emptyList());
    setValueCallback(valueCallback);
    this.value = value;
  }

  public final A value;

  @Override
  public final void notifyListeners() {
    // With no callback set, listeners are not notified.
    if (valueCallback == null) {
      return;
    }
    super.notifyListeners();
  }

  @Override
  public final void setProgress(float progress) {
    this.progress = progress;
  }

  @Override
  public final float getEndProgress() {
    // Reports 1 as the end progress because no keyframes exist to define one.
    return 1;
  }

  @Override
  public final A getValue(Keyframe<K> keyframe, float keyframeProgress) {
    return getValue();
  }

  @Override
  public final A getValue() {
    return valueCallback.getValue(
        0f, 0f, value, value, progress, progress, progress);
  }
}
