package unnamed;

/**
 * Linear interpolation.
 */
public final class LerpUtil {
    private LerpUtil() {
    }

    /** Moves from start towards end by progress, measured from base. */
    public static float interpolate(float end, float start, float progress, float base) {
        return (end - start) * progress + base;
    }
}
