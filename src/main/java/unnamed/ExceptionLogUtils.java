package unnamed;

import android.util.Log;

/** Logs an exception as an error under the tag, after the given message. */
public class ExceptionLogUtils {
    protected ExceptionLogUtils() {
    }

    public static void logError(Throwable e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString());
    }
}
