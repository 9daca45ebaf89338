/*
 * Listener that, once a task reports complete, posts work to the given executor to count down the
 * latch of its AwaitableTask listener. cancel clears the listener under the same lock, so a
 * countdown still queued finds null and does nothing. The task is cast to TaskImpl, and its own
 * lock is held while its exception is read. Failed and successful tasks both count down once.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Executor;

public final class TaskCompletionListener<TResult> implements CancellableTask<TResult> {
    public final Object lock = new Object();
    public OnCompleteListener<TResult> listener;
    public final Executor executor;

    public TaskCompletionListener(TaskExecutors.MainThreadExecutor executor, TaskUtils.AwaitableTask listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task2<TResult> task) {
        // An incomplete task posts nothing, and the latch stays untouched.
        if (task.isComplete()) {
            ((TaskImpl) task).getClass();
            // The cast-and-getClass just above throws for a null task or one that is not a
            // TaskImpl before anything is posted.
            executor.execute(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public final void run() {
                    // nbs method-insert
                    NBSRunnableInstrumentation.preRunMethod(this);
                    try {
                        // Holding lock across the check and the countdown keeps cancel from
                        // clearing listener between them.
                        synchronized (lock) {
                            if (listener != null) {
                                TaskImpl t = (TaskImpl) task;
                                synchronized (t.lock) {
                                    // A failed task still counts down the latch; the awaiting
                                    // thread reads the failure from the task itself.
                                    if (t.exception != null) {
                                        ((TaskUtils.AwaitableTask) listener).completionLatch.countDown();
                                        // Returning inside the try still runs the finally block,
                                        // so the post hook fires on this path too.
                                        return;
                                    }
                                }
                                // 倒数完成结果锁
                                ((TaskUtils.AwaitableTask) listener).completionLatch.countDown();
                            }
                        }
                    } finally {
                        // nbs method-insert
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }
            });
        }
    }

    @Override
    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }
}
