/*
 * Tracks two pointers by id, and on each touch event records the event time, the midpoint between
 * them and the change in the angle of the line that joins them. The change is folded so that it
 * reports the smaller turn of that line.
 */
package unnamed;

import android.view.MotionEvent;

public final class RotationGestureDetector {

    /**
     * Callbacks that receive the {@link RotationGestureDetector} tracking the rotation.
     */
    public interface RotationGestureListener {
        void onRotationStart(final RotationGestureDetector detector);
        void onRotationChanged(final RotationGestureDetector detector);
        void onRotationEnd(final RotationGestureDetector detector);
    }

    public final RotationGestureListener listener;

    /**
     * Ids, not indexes, of the two tracked pointers; both should be present in every event passed
     * to onTouchEvent, because their indexes are looked up by id on each call.
     */
    public final int[] pointerIds = new int[2];

    public long previousTime;
    public long currentTime;
    public double previousAngle;
    public double deltaAngle;
    public boolean active;
    public float focusX;
    public float focusY;

    /**
     * @param listener the listener for the rotation callbacks.
     */
    public RotationGestureDetector(final RotationGestureListener listener) {
        this.listener = listener;
    }

    public final void onTouchEvent(final MotionEvent motionEvent) {
        // Shifts the stored time before reading the new one, so the two fields span the last two
        // events seen.
        previousTime = currentTime;
        currentTime = motionEvent.getEventTime();

        final int[] pointerIds = this.pointerIds;
        final int defaultPointerIndex = motionEvent.findPointerIndex(pointerIds[0]);
        final int targetPointerIndex = motionEvent.findPointerIndex(pointerIds[1]);
        final float defaultPointerX = motionEvent.getX(defaultPointerIndex);
        final float defaultPointerY = motionEvent.getY(defaultPointerIndex);
        final float targetPointerX = motionEvent.getX(targetPointerIndex);
        final float targetPointerY = motionEvent.getY(targetPointerIndex);
        focusX = (defaultPointerX + targetPointerX) * 0.5F;
        focusY = (defaultPointerY + targetPointerY) * 0.5F;
        // Negating atan2 makes counterclockwise turns on the y-down view come out positive.
        final double angle = -Math.atan2(targetPointerY - defaultPointerY, targetPointerX - defaultPointerX);
        // The delta is the previous angle minus the current one, and it is 0 when previousAngle is
        // NaN.
        deltaAngle = !Double.isNaN(previousAngle) ? previousAngle - angle : 0;
        previousAngle = angle;

        // Wrap the change so the rotation of the pointer line stays within [-PI/2, PI/2]
        if (deltaAngle > Math.PI) {
            // A jump across the ±PI boundary of atan2 lands here: a previous angle of 3.0 and a
            // new one of -3.0 give 6.0, which becomes about 2.858.
            deltaAngle -= Math.PI;
        } else if (deltaAngle < -Math.PI) {
            deltaAngle += Math.PI;
        }
        if (deltaAngle > Math.PI / 2) {
            // 2.858 still exceeds PI/2, so it becomes about -0.283; a line looks the same after
            // turning by PI, so the smaller turn is kept.
            deltaAngle -= Math.PI;
        } else if (deltaAngle < -Math.PI / 2) {
            deltaAngle += Math.PI;
        }
    }
}
