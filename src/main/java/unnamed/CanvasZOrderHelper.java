/*
 * Turns Z-ordered drawing on or off for a Canvas. From API 29 it calls the public enableZ and
 * disableZ. Below that it looks up the insertReorderBarrier and insertInorderBarrier methods of
 * Canvas by reflection and caches them in static fields shared by all calls. It then invokes one
 * of them per call. Any lookup or invoke exception is caught, so the call does nothing when the
 * methods cannot be used.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CanvasZOrderHelper {

    /**
     * Becomes true once both methods are found or once the lookup throws. While it stays false,
     * each call below API 29 repeats the lookup.
     */
    public static boolean reflectionInitialized;
    /**
     * Stays null when the lookup failed, and the null checks below then skip the invoke.
     */
    public static Method reorderBarrierMethod;
    public static Method inorderBarrierMethod;

    @SuppressLint({"SoonBlockedPrivateApi", "PrivateApi"})
    public static void setZOrderEnabled(Canvas canvas, boolean enabled) {
        if (Build.VERSION.SDK_INT >= 29) {
            if (enabled) {
                canvas.enableZ();
            } else {
                canvas.disableZ();
            }
        } else {
            if (!reflectionInitialized) {
                try {
                    if (Build.VERSION.SDK_INT == 28) {
                        // Look up the hidden methods through a reflective call to getDeclaredMethod
                        Method method = Class.class
                                .getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
                        reorderBarrierMethod =
                                (Method) method.invoke(Canvas.class, "insertReorderBarrier", new Class[0]);
                        inorderBarrierMethod =
                                (Method) method.invoke(Canvas.class, "insertInorderBarrier", new Class[0]);
                    } else {
                        reorderBarrierMethod = Canvas.class.getDeclaredMethod("insertReorderBarrier");
                        inorderBarrierMethod = Canvas.class.getDeclaredMethod("insertInorderBarrier");
                    }
                    // Lookup is retried on the next call when either method is missing
                    if (reorderBarrierMethod != null && inorderBarrierMethod != null) {
                        reorderBarrierMethod.setAccessible(true);
                        inorderBarrierMethod.setAccessible(true);
                        reflectionInitialized = true;
                    }
                } catch (IllegalAccessException
                        | InvocationTargetException
                        | NoSuchMethodException ignored) {
                    // The lookup is marked done even when it fails, so it is not retried on every
                    // draw. Both fields may still be null here.
                    reflectionInitialized = true;
                }
            }
            try {
                // Enabling inserts a reorder barrier and disabling inserts an inorder barrier.
                // Each is invoked on the given canvas with no arguments.
                if (enabled && reorderBarrierMethod != null) {
                    reorderBarrierMethod.invoke(canvas);
                }
                if (!enabled && inorderBarrierMethod != null) {
                    inorderBarrierMethod.invoke(canvas);
                }
            } catch (IllegalAccessException | InvocationTargetException ignored) {
            }
        }
    }
}
