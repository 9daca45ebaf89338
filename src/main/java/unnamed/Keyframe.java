package unnamed;

import androidx.annotation.Nullable;

/**
 * One keyframe of an animated value: the value at startFrame, the value at endFrame, and cached
 * int forms of both.
 */
public class Keyframe<T> {
    /** Marks an int cache that has not been filled yet. */
    public static final int UNSET_INT = 784923401;

    @Nullable
    public final T startValue;
    @Nullable
    public T endValue;
    public final float startFrame;
    @Nullable
    public Float endFrame;
    public int startValueInt = UNSET_INT;
    public int endValueInt = UNSET_INT;

    public Keyframe(@Nullable T startValue, @Nullable T endValue, float startFrame, @Nullable Float endFrame) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }
}
