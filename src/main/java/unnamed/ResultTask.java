/*
 * Runs a callable that yields a LottieResult, either on the constructing thread before the
 * constructor returns or on a shared cached thread pool. It stores the outcome in the volatile
 * result field. Each store posts a ResultTaskNotifyRunnable to a handler bound to the main looper,
 * so that runnable runs on the main thread. A throwable from the callable becomes a LottieResult
 * carrying it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;

import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public final class ResultTask<T> {
    public final LinkedHashSet<LottieListener<T>> successListeners;
    public final LinkedHashSet<LottieListener<Throwable>> failureListeners;

    /**
     * Static, so every task shares one pool that creates threads on demand and reuses idle ones.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public final Handler mainThreadHandler;

    @Nullable
    public volatile LottieResult<T> result;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ResultTask(Callable<LottieResult<T>> callable, boolean runSynchronously) {
        successListeners = new LinkedHashSet(1);
        failureListeners = new LinkedHashSet(1);
        mainThreadHandler = new Handler(Looper.getMainLooper());
        result = null;
        if (runSynchronously) {
            try {
                setResult(callable.call());
            } catch (Throwable throwable) {
                // Catches Throwable, so Errors as well as exceptions become failure results.
                setResult(new LottieResult<T>(throwable));
            }
        } else {
            // The constructor returns at once here, and result stays null until the future
            // completes.
            executor.execute(new ResultFutureTask(callable));
        }
    }

    public final void setResult(@Nullable LottieResult<T> lottieResult) {
        // A call after a non-null result throws, while a null argument leaves result null and a
        // later call is still accepted.
        if (result != null) {
            throw new IllegalStateException("A task may only be set once.");
        }
        this.result = lottieResult;
        ResultTaskNotifyRunnable runnable = new ResultTaskNotifyRunnable(this);
        mainThreadHandler.post(runnable);
    }

    public final class ResultFutureTask extends FutureTask<LottieResult<T>> {

        public ResultFutureTask(Callable<LottieResult<T>> callable) {
            super(callable);
        }

        @Override
        public void done() {
            // A cancelled future never calls setResult, so result stays null.
            if (isCancelled()) {
                return;
            }
            try {
                // get does not block in done, and a failing callable arrives as an
                // ExecutionException, which becomes the stored cause.
                setResult(get());
            } catch (InterruptedException | ExecutionException e) {
                setResult(new LottieResult<>(e));
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ResultTask() {
        throw null;
    }

}
