/*
 * Links a task's completion to an awaiting task's latch, moving onto the given main-thread
 * executor before counting the latch down. cancel and the posted runnable share the signal field
 * and touch it only while holding lock. A cancel made before the runnable runs therefore stops the
 * countdown. Cancelled tasks are ignored outright.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Executor;

public final class TaskCompletionHandler<TResult> implements CancellableTask<TResult> {
    public final Executor executor;
    public final Object lock = new Object();
    public TaskSignal signal;

    public TaskCompletionHandler(AppExecutors.MainThreadExecutor mainThreadExecutor, TaskUtils.AwaitableTask awaitableTask) {
        this.signal = awaitableTask;
        this.executor = mainThreadExecutor;
    }

    @Override // unnamed.CancellableTask
    public final void cancel() {
        synchronized (this.lock) {
            this.signal = null;
        }
    }

    @Override // unnamed.CancellableTask
    public final void onComplete(final Task<TResult> task) {
        // A cancelled task never reaches the executor, so the latch is not counted down for it.
        if (task.isCanceled()) {
            return;
        }
        ((TaskImpl) task).getClass();
        this.executor.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override // java.lang.Runnable
            public final void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    synchronized (TaskCompletionHandler.this.lock) {
                        // The signal is read under lock when the runnable runs, not when it is
                        // posted, so a cancel between posting and running still takes effect.
                        TaskSignal taskSignal = TaskCompletionHandler.this.signal;
                        if (taskSignal != null) {
                            // Taking and releasing the task's own lock waits for any thread that
                            // holds it before the latch is released.
                            synchronized (((TaskImpl) task).lock) {
                            }
                            ((TaskUtils.AwaitableTask) taskSignal).completionLatch.countDown();
                        }
                    }
                } finally {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }
        });
    }
}
