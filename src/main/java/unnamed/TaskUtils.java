/*
 * Task listener holding a single-count latch, so one countDown lets waiting threads proceed.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class TaskUtils {
    public static final class AwaitableTask<TResult> implements TaskEventListener, TaskResultListener<TResult> {
        public final CountDownLatch completionLatch = new CountDownLatch(1);
    }
}
