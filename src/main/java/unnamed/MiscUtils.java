package unnamed;

import android.graphics.PointF;

/**
 * Shared scratch point for building paths from shape data.
 */
public final class MiscUtils {
    public static final PointF currentPoint = new PointF();

    private MiscUtils() {
    }
}
