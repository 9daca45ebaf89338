/*
 * Holds one segment of a cubic Bézier path: two control points plus the vertex where the segment
 * ends. The points are mutable PointF objects.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 *
 * 它的作用是表示贝塞尔曲线的一个分段
 * 包含了两个控制点和一个顶点
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class BezierSegment {
    public final PointF controlPoint1;
    public final PointF controlPoint2;
    public final PointF vertex;

    /**
     * Starts all three points at fresh zero-valued PointF instances.
     */
    public BezierSegment() {
        this.controlPoint1 = new PointF();
        this.controlPoint2 = new PointF();
        this.vertex = new PointF();
    }

    /**
     * Stores the given PointF references directly, so later changes to them by the caller show up
     * in this segment.
     */
    public BezierSegment(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.vertex = vertex;
    }

    @SuppressLint("DefaultLocale")
    @NonNull
    @Override
    public final String toString() {
        // Prints the vertex first, then both control points, to two decimals. It uses the default
        // locale, so the decimal separator can vary by device.
        return String.format(
                "v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f",
                this.vertex.x,
                this.vertex.y,
                this.controlPoint1.x,
                this.controlPoint1.y,
                this.controlPoint2.x,
                this.controlPoint2.y
        );
    }
}
