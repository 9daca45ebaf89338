/*
 * Keyframe animation that blends two shapes and returns the result as an Android Path. getValue
 * mixes the start and end shapes' start points and Bezier segments into the reused
 * shapeAccumulator, passes it through pathModifiers from last to first, and rebuilds the reused
 * path from the outcome. The accumulator and the returned Path are the same objects on every call,
 * so a caller that keeps the Path sees it change on the next getValue.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public final class ShapeKeyframeAnimation extends BaseKeyframeAnimation {

    public final ShapeData shapeAccumulator = new ShapeData();
    public final Path path = new Path();
    public List<ShapeModifier> pathModifiers;

    public ShapeKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    @Override
    public final Object getValue(Keyframe keyframe, float keyframeProgress) {
        ShapeData startShape = (ShapeData) keyframe.startValue;
        ShapeData endShape = (ShapeData) keyframe.endValue;

        // The start point is created once and then overwritten on every call.
        if (shapeAccumulator.startPoint == null) {
            shapeAccumulator.startPoint = new PointF();
        }

        // The result is closed if either shape is closed.
        shapeAccumulator.closed = startShape.closed || endShape.closed;

        if (startShape.segments.size() != endShape.segments.size()) {
            LottieLogger.warning("Curves must have the same number of control points. "
                    + "Shape 1: " + startShape.segments.size() +
                    "\tShape 2: " + endShape.segments.size());
        }

        // Mismatched shapes only produce the warning above, and the smaller count is used, so
        // shapes with 5 and 4 segments blend only the first 4.
        int pointCount = Math.min(startShape.segments.size(), endShape.segments.size());
        // The accumulator grows or shrinks to exactly pointCount segments, so segments left over
        // from an earlier frame never reach the path.
        if (shapeAccumulator.segments.size() < pointCount) {
            for (int i = shapeAccumulator.segments.size(); i < pointCount; i++) {
                shapeAccumulator.segments.add(new BezierSegment());
            }
        } else if (shapeAccumulator.segments.size() > pointCount) {
            for (int i = shapeAccumulator.segments.size() - 1; i >= pointCount; i--) {
                shapeAccumulator.segments.remove(shapeAccumulator.segments.size() - 1);
            }
        }

        PointF startPoint = startShape.startPoint;
        PointF endPoint = endShape.startPoint;
        // The y value is start + (end - start) * progress; for example, start 10, end 20 and
        // progress 0.25 give 12.5.
        shapeAccumulator.setStartPoint(
                LerpUtil.interpolate(endPoint.x, startPoint.x, keyframeProgress, startPoint.x),
                (endPoint.y - startPoint.y) * keyframeProgress + startPoint.y
        );
        for (int i = shapeAccumulator.segments.size() - 1; i >= 0; i--) {
            BezierSegment startSeg = (BezierSegment) startShape.segments.get(i);
            BezierSegment endSeg = (BezierSegment) endShape.segments.get(i);
            PointF cp1 = startSeg.controlPoint1;
            PointF cp2 = startSeg.controlPoint2;
            PointF v = startSeg.vertex;
            PointF endCp1 = endSeg.controlPoint1;
            PointF endCp2 = endSeg.controlPoint2;
            PointF endV = endSeg.vertex;

            ((BezierSegment) shapeAccumulator.segments.get(i)).controlPoint1.set(
                    LerpUtil.interpolate(endCp1.x, cp1.x, keyframeProgress, cp1.x),
                    LerpUtil.interpolate(endCp1.y, cp1.y, keyframeProgress, cp1.y)
            );
            ((BezierSegment) shapeAccumulator.segments.get(i)).controlPoint2.set(
                    LerpUtil.interpolate(endCp2.x, cp2.x, keyframeProgress, cp2.x),
                    LerpUtil.interpolate(endCp2.y, cp2.y, keyframeProgress, cp2.y)
            );
            ((BezierSegment) shapeAccumulator.segments.get(i)).vertex.set(
                    LerpUtil.interpolate(endV.x, v.x, keyframeProgress, v.x),
                    LerpUtil.interpolate(endV.y, v.y, keyframeProgress, v.y)
            );
        }

        ShapeData shape = shapeAccumulator;
        if (pathModifiers != null) {
            // Each modifier receives the previous one's output, starting from the last modifier in
            // the list.
            for (int i = pathModifiers.size() - 1; i >= 0; i--) {
                shape = pathModifiers.get(i).modify(shape);
            }
        }

        // Build the path from the resulting shape.
        path.reset();
        PointF moveTo = shape.startPoint;
        path.moveTo(moveTo.x, moveTo.y);
        // MiscUtils.currentPoint, a static point, tracks the pen position that the straight-line
        // test below compares against.
        MiscUtils.currentPoint.set(moveTo.x, moveTo.y);
        for (int i = 0; i < shape.segments.size(); i++) {
            BezierSegment segment = (BezierSegment) shape.segments.get(i);
            PointF cp1 = segment.controlPoint1;
            PointF cp2 = segment.controlPoint2;
            PointF v = segment.vertex;
            // A segment whose first control point equals the pen position and whose second equals
            // its vertex is straight. From (0,0), controls (0,0) and (5,5) with vertex (5,5) give
            // lineTo rather than cubicTo.
            if (cp1.equals(MiscUtils.currentPoint) && cp2.equals(v)) {
                path.lineTo(v.x, v.y);
            } else {
                path.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, v.x, v.y);
            }
            MiscUtils.currentPoint.set(v.x, v.y);
        }

        // Closed when either input shape is closed, as set above.
        if (shape.closed) {
            path.close();
        }
        return path;
    }
}
