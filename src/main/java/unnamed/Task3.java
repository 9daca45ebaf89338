/*
 * A lightweight task whose completion flag, result, error and pending continuations are all
 * guarded by one lock object. A task completes once, through trySetResult, forError or the
 * cancelling constructor. Each of these sets the state, calls notifyAll on the lock and runs
 * queued continuations while still holding it. continueWith queues a continuation with the
 * immediate executor, or dispatches it at once if the task is already complete. call and
 * dispatchContinuation hand work to an executor and turn a rejected submission into a
 * DispatchException on the result source. Shared true and false tasks are built during class
 * initialization.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Represents an asynchronous operation.
 */
public final class Task3< TResult >
{
    public static final ExecutorService BACKGROUND_EXECUTOR;
    public static final TaskExecutors.ImmediateExecutor DEFAULT_EXECUTOR;
    public static final Task3<Boolean> TRUE_TASK;
    public static final Task3<Boolean> FALSE_TASK;

    static{
        TaskExecutors executors = TaskExecutors.INSTANCE;
        BACKGROUND_EXECUTOR = executors.background;
        DEFAULT_EXECUTOR = executors.immediate;
        SharedExecutors.SharedExecutor sharedExecutor = SharedExecutors.Holder.INSTANCE;
        new Task3<>(null);
        TRUE_TASK = new Task3<Boolean>(true);
        FALSE_TASK = new Task3<Boolean>(false);
        new Task3<>(0);
    }

    /**
     * This is the single monitor for every mutable field below, and completion calls notifyAll on
     * it.
     */
    public final Object lock = new Object();
    public boolean completed;
    public boolean cancelled;
    public TResult result;
    public Exception error;
    /**
     * Set to null once the continuations have run; continueWith adds only while completed is
     * false.
     */
    public ArrayList continuations;

    public Task3() {
        this.continuations = new ArrayList<>();
    }

    /**
     * Completes the new task with the given value; TRUE_TASK and FALSE_TASK are built this way.
     */
    public Task3(Boolean result) {
        this.continuations = new ArrayList<>();
        trySetResult((TResult) result);
    }

    /** Creates a cancelled task; the argument is not used. */
    public Task3(int cancelToken) {
        this.continuations = new ArrayList<>();
        synchronized (lock) {
            // On a new task completed is false, so this branch runs and marks the task cancelled
            // with no result or error.
            if (!completed) {
                completed = true;
                cancelled = true;
                lock.notifyAll();
                runContinuations();
            }
        }
    }

    /**
     * Creates a completed task that has provided error.
     */
    public static <TResult> Task3<TResult> forError(Exception error) {
        Task3<TResult> task = new Task3<>();
        boolean set;
        synchronized (task.lock) {
            if (task.completed) {
                set = false;
            } else {
                task.completed = true;
                task.error = error;
                task.lock.notifyAll();
                task.runContinuations();
                set = true;
            }
        }
        if (!set) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
        return task;
    }

    /**
     * Invokes the callable on the given executor immediately. The caller can control the
     * calling thread by passing in a custom executor.
     */
    public static <TResult> Task3<TResult> call(final Callable<TResult> callable, Executor executor) {
        final TaskSource<TResult> tcs = new TaskSource<>();

        try {
            // A rejected submission, such as RejectedExecutionException from a shut-down
            // ExecutorService, makes the returned task fail with a DispatchException wrapping it.
            executor.execute(new CallableRunnable(null, tcs, callable));
        } catch (Exception e) {
            tcs.setError(new DispatchException(e));
        }

        return tcs.task;
    }

    public static <TOut, TIn> void dispatchContinuation(final Continuation2<TIn, TOut> continuation,
                                                         final Task3<TIn> task,
                                                         final TaskSource<TOut> tcs,
                                                         Executor executor) {
        try {
            executor.execute(new ContinuationRunnable(null, tcs, continuation, task));
        } catch (Exception e) {
            tcs.setError(new DispatchException(e));
        }
    }

    /** Adds a continuation that will be scheduled using the default executor. */
    public <TContinuationResult> void continueWith(final Continuation2<TResult, TContinuationResult> continuation) {
        boolean completed;
        // Continuations added here always use the immediate executor.
        TaskExecutors.ImmediateExecutor executor = DEFAULT_EXECUTOR;
        final TaskSource<TContinuationResult> tcs = new TaskSource<>();
        synchronized (lock) {
            // Intrinsic locks are reentrant, so re-acquiring the held lock does not block.
            synchronized (lock) {
                completed = this.completed;
            }
            // The check and the add share one lock, so completion cannot run continuations between
            // them, and each continuation is either queued or dispatched below.
            if (!completed) {
                this.continuations.add(new QueuedContinuation(continuation, tcs, executor));
            }
        }
        // Dispatch happens after the lock is released.
        if (completed) {
            dispatchContinuation(continuation, this, tcs, executor);
        }
    }

    /** Whether this task has completed due to an error. */
    public boolean isFaulted() {
        synchronized (lock) {
            // Only a non-null error counts as faulted, so a cancelled task or one with a result
            // reports false.
            return getError() != null;
        }
    }

    /** Represents the error for this task.  If the task has not faulted, then this will return null. */
    public Exception getError() {
        synchronized (lock) {
            return error;
        }
    }

    @SuppressWarnings("unchecked")
    public void runContinuations() {
        synchronized (lock) {
            // Continuations run on the completing thread with the lock held. A checked exception
            // is wrapped in RuntimeException, and any exception stops the remaining ones and skips
            // nulling the list.
            for (Continuation2<TResult, ?> continuation : (ArrayList<Continuation2<TResult, ?>>) continuations) {
                try {
                    continuation.continueWith((Task3<TResult>) this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // Nulling the list marks the continuations as consumed.
            continuations = null;
        }
    }

    /** Sets the result of a task if it is not already completed. */
    public boolean trySetResult(TResult result) {
        synchronized (lock) {
            // A second completion returns false and keeps the first value, so trySetResult(true)
            // then trySetResult(false) leaves true.
            if (completed) {
                return false;
            }
            completed = true;
            this.result = result;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }
}
