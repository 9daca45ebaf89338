package unnamed;

/** The frame, values and progress handed to a value callback while animating. */
public class KeyframeInfo<T> {
    public float startFrame;
    public float endFrame;
    public T startValue;
    public T endValue;
    public float linearKeyframeProgress;
    public float interpolatedKeyframeProgress;
    public float overallProgress;
}
