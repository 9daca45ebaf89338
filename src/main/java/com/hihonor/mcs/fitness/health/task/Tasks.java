package com.hihonor.mcs.fitness.health.task;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.BackgroundExecutor;
import unnamed.DispatchRunnable5;
import unnamed.TaskCompletionSource;
import unnamed.TaskHandler;

/**
 * Task utilities.
 *
 */
public class Tasks {

    private static TaskHandler taskHandler = new TaskHandler();

    /**
     * submit callable task to Background.
     *
     * @param <TResult> Indicates the execution result
     * @param callable Indicates a program that returns results after running
     * @return task
     */
    public static <TResult> Task<TResult> callInBackground(Callable<TResult> callable) {
        // The callable runs on the shared background pool, not on the caller's thread.
        ThreadPoolExecutor executor = BackgroundExecutor.getExecutor();
        TaskCompletionSource<TResult> task = new TaskCompletionSource<>();
        // If the pool refuses the job, the error is put on the task instead of being thrown, so
        // callers always get a task back.
        try {
            executor.execute(new DispatchRunnable5(1, task, callable));
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }
}
