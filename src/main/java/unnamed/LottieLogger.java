package unnamed;

import android.util.Log;

/**
 * Warnings of the animation renderer.
 */
public final class LottieLogger {
    private LottieLogger() {
    }

    public static void warning(String message) {
        Log.w("LOTTIE", message);
    }

    public static void warn(String message, Throwable exception) {
        Log.w("LOTTIE", message, exception);
    }
}
