/*
 * Holds one shared instance, pool sizes derived from the CPU count, and an executor that hands
 * work to the Android main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class AppExecutors {
    public static final AppExecutors INSTANCE = new AppExecutors();

    public static final int CORE_POOL_SIZE;
    public static final int MAX_POOL_SIZE;
    public final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();

    static {
        int mProcessorCount = Runtime.getRuntime().availableProcessors();
        // With 8 processors this gives a core size of 9 and a maximum of 17.
        CORE_POOL_SIZE = mProcessorCount + 1;
        MAX_POOL_SIZE = (mProcessorCount * 2) + 1;
    }

    public static final class MainThreadExecutor implements Executor {
        @Override // java.util.concurrent.Executor
        public final void execute(Runnable run) {
            // Each call builds a Handler on the main looper, so the task runs later on the UI
            // thread, not inline.
            new Handler(Looper.getMainLooper()).post(run);
        }
    }
}
