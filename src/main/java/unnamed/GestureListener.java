/*
 * Callbacks a gesture handler fires for presses, scroll amounts and raw motion events, typed to
 * the handler's own subtype.
 */
package unnamed;

import android.view.MotionEvent;

public interface GestureListener {
    <T extends GestureHandler<T>> void onPress(T t);

    <T extends GestureHandler<T>> void onScroll(T t, int i, int i2);

    <T extends GestureHandler<T>> void onTouchEvent(T t, MotionEvent motionEvent);
}
