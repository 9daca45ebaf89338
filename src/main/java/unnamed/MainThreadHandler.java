package unnamed;

import android.os.Handler;
import android.os.Looper;

/** One handler on the main looper, shared by the React container's delayed teardown. */
public final class MainThreadHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadHandler() {
    }

    public static Handler getInstance() {
        return HANDLER;
    }
}
