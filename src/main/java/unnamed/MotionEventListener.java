/*
 * Callbacks that intercept or record a MotionEvent and receive a Throwable.
 */
package unnamed;

import android.view.MotionEvent;

public interface MotionEventListener {
    void interceptMotionEvent(MotionEvent motionEvent);

    void recordMotionEvent(MotionEvent motionEvent);

    void handleException(Throwable th);
}
