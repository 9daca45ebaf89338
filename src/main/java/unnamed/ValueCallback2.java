/*
 * A Lottie-style value callback. computeValue fills one reused KeyframeInfo with the current
 * keyframe data and passes it to getValue, which by default ignores it and returns the stored
 * value.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class ValueCallback2<T> {
  /**
   * The same object is reused on every computeValue call, so each call overwrites its fields.
   */
  public final KeyframeInfo<T> frame = new KeyframeInfo<>();

  @Nullable public T value = null;

  public ValueCallback2() {}

  public ValueCallback2(@Nullable SrcAtopColorFilter value) {
    // The cast is unchecked, so a mismatched T fails only where value is used.
    this.value = (T) value;
  }

  @Nullable
  public T getValue(KeyframeInfo<T> frameInfo) {
    return this.value;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  @Nullable
  public final T computeValue(
      float startFrame,
      float endFrame,
      T startValue,
      T endValue,
      float linearKeyframeProgress,
      float interpolatedKeyframeProgress,
      float overallProgress) {
    KeyframeInfo<T> frameInfo = this.frame;
    frameInfo.startFrame = startFrame;
    frameInfo.endFrame = endFrame;
    frameInfo.startValue = startValue;
    frameInfo.endValue = endValue;
    frameInfo.linearKeyframeProgress = linearKeyframeProgress;
    frameInfo.interpolatedKeyframeProgress = interpolatedKeyframeProgress;
    frameInfo.overallProgress = overallProgress;
    return getValue(frameInfo);
  }
}
