package unnamed;

public final class MathUtils {
    private MathUtils() {
    }

    /** Linear interpolation from start (fraction 0) to end (fraction 1), rounded. */
    public static int interpolate(float fraction, int start, int end) {
        return Math.round(start + fraction * (end - start));
    }

    /** Interpolates two ARGB colours channel by channel. */
    public static int lerpInt(float fraction, int startColor, int endColor) {
        int color = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int channel = interpolate(fraction, (startColor >>> shift) & 0xff, (endColor >>> shift) & 0xff);
            color |= (channel & 0xff) << shift;
        }
        return color;
    }
}
