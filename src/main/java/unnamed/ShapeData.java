package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * A path shape: a start point, cubic segments from it, and whether it closes.
 */
public final class ShapeData {
    public final List<BezierSegment> segments = new ArrayList<>();
    public PointF startPoint;
    public boolean closed;

    public void setStartPoint(float x, float y) {
        if (startPoint == null) {
            startPoint = new PointF();
        }
        startPoint.set(x, y);
    }
}
