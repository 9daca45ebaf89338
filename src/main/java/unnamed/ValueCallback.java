package unnamed;

/**
 * Supplies an animated value in place of the keyframes' own, from the keyframe bounds and the
 * progress.
 */
public abstract class ValueCallback<T> {

    public abstract T getValue(float startFrame, float endFrame, T startValue, T endValue,
                               float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress);

    public final T computeValue(float startFrame, float endFrame, T startValue, T endValue,
                                float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        return getValue(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress);
    }
}
