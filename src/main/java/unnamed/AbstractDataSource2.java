/*
 * Holds one asynchronously produced result, failure and progress value, and pushes changes to
 * subscribers, each paired with the executor that runs its notification. Producers call setResult,
 * setFailure and setProgress while state is 1. The first final result or failure moves state to 2
 * or 3; after that, further results are released, and failures and progress are ignored. Fields
 * are guarded by the instance monitor, while notifications and releaseResult run outside it. close
 * releases the held result, notifies if the source is still unfinished, and drops all subscribers;
 * a closed source accepts no new subscribers or values.
 */
package unnamed;

import android.util.Pair;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public abstract class AbstractDataSource2<T> implements ResultSource<T> {
    public Map<String, Object> extras;
    public T result = null;
    public Throwable failure = null;
    public float progress = 0;
    public boolean closed = false;
    // 1 = in progress, 2 = finished with a result, 3 = failed
    public int state = 1;

    /**
     * A concurrent queue lets notifier loops iterate while subscribe adds entries; entries are
     * only added while state is 1.
     */
    public final ConcurrentLinkedQueue<Pair<ResultSubscriber<T>, Executor>> subscribers =
            new ConcurrentLinkedQueue<>();

    @Override
    public boolean close() {
        T closeResult;
        // The result is taken out under the lock but released after leaving it, so releaseResult
        // never runs while holding the monitor.
        synchronized (this) {
            if (closed) {
                return false;
            }
            closed = true;
            closeResult = result;
            result = null;
        }

        if (closeResult != null) {
            releaseResult(closeResult);
        }
        // A finished source already notified on its transition; an unfinished one tells
        // subscribers it was closed, since isClosedAndUnfinished is now true.
        if (!isFinished()) {
            notifySubscribers();
        }

        synchronized (this) {
            subscribers.clear();
            return true;
        }
    }

    /**
     * Hook for subclasses to free a result that was replaced, rejected or dropped on close; the
     * default does nothing.
     */
    public void releaseResult(T result) {
    }

    @Override
    public synchronized boolean hasResult() {
        return result != null;
    }

    public final synchronized Throwable getFailure() {
        return failure;
    }

    public final synchronized float getProgress() {
        return progress;
    }

    public final synchronized boolean isFinished() {
        return state != 1;
    }

    public final boolean isClosedAndUnfinished() {
        synchronized (this) {
            return closed && !isFinished();
        }
    }

    @Override
    public final void subscribe(
            ResultSubscriber<T> dataSubscriber, Executor executor) {
        Objects.requireNonNull(executor);
        boolean shouldNotify;
        synchronized (this) {
            if (closed) {
                return;
            }

            // Only an in-progress source keeps the subscriber; a finished one gets just the single
            // immediate notification below.
            if (state == 1) {
                subscribers.add(Pair.<ResultSubscriber<T>, Executor>create(dataSubscriber, executor));
            }
            // closed was ruled out above, so the last term is false here; the subscriber is
            // notified at once when a result is present or the source has finished.
            shouldNotify = hasResult() || isFinished() || isClosedAndUnfinished();
        }
        if (shouldNotify) {
            boolean isFailed;
            synchronized (this) {
                isFailed = state == 3;
            }
            final boolean closedAndUnfinished = isClosedAndUnfinished();
            executor.execute(
                    new SubscriberNotifier(
                            this,
                            isFailed,
                            dataSubscriber,
                            closedAndUnfinished));
        }
    }

    /**
     * The failure flag and closed state are read once before the loop, so every subscriber sees
     * the same snapshot.
     */
    public final void notifySubscribers() {
        boolean isFailed;
        synchronized (this) {
            isFailed = state == 3;
        }
        final boolean closedAndUnfinished = isClosedAndUnfinished();
        for (final Pair<ResultSubscriber<T>, Executor> pair : subscribers) {
            pair.second.execute(
                    new SubscriberNotifier(this, isFailed, pair.first, closedAndUnfinished));
        }
    }

    public final boolean setResult(T result, boolean isLast, Map<String, Object> extras) {
        // extras is stored without the lock, whether or not the result is then accepted.
        this.extras = extras;
        T previous = null;
        boolean shouldNotify = false;
        try {
            synchronized (this) {
                if (!closed && state == 1) {
                    shouldNotify = true;
                    if (isLast) {
                        state = 2;
                        progress = 1;
                    }
                    previous = this.result;
                    // Setting the same instance again must not release it, so previous is cleared
                    // for the finally block. Example: with A held, setResult(B) releases A, while
                    // setResult(A) releases nothing.
                    if (previous != result) {
                        this.result = result;
                    } else {
                        previous = null;
                    }
                } else {
                    // no longer accepting results, so the new one is released
                    previous = result;
                }
            }
        } finally {
            // Running in finally releases the displaced or rejected value even if an exception
            // leaves the locked block.
            if (previous != null) {
                releaseResult(previous);
            }
        }
        // Intermediate results with isLast false also notify subscribers, but the state stays 1.
        if (shouldNotify) {
            notifySubscribers();
        }
        return shouldNotify;
    }

    public final boolean setFailure(Throwable throwable, Map<String, Object> extras) {
        boolean setFailureSuccess = false;
        synchronized (this) {
            // Only the first failure, or a failure before any final result, is recorded; later
            // calls return false without notifying.
            if (!closed && state == 1) {
                state = 3;
                failure = throwable;
                this.extras = extras;
                setFailureSuccess = true;
            }
        }
        if (setFailureSuccess) {
            notifySubscribers();
        }
        return setFailureSuccess;
    }

    public final boolean setProgress(float progress) {
        boolean setProgressSuccess = false;
        synchronized (this) {
            // Progress never decreases: 0.5 after 0.7 is rejected, while an equal value is
            // accepted and notifies again.
            if (!closed && state == 1 && !(progress < this.progress)) {
                this.progress = progress;
                setProgressSuccess = true;
            }
        }
        if (setProgressSuccess) {
            // Progress notifications go to every registered subscriber, without failure or closed
            // flags.
            for (final Pair<ResultSubscriber<T>, Executor> pair : subscribers) {
                pair.second.execute(
                        new ProgressNotifier(this, pair.first));
            }
        }
        return setProgressSuccess;
    }

    @Override
    public synchronized T getResult() {
        return result;
    }

    @Override
    public final Map<String, Object> getExtras() {
        return extras;
    }
}
