/*
 * Provides one process-wide thread pool, created on the first getInstance call, for running tasks
 * the caller does not wait on, such as remote log calls.
 */
package com.hihonor.mcs.fitness.researchkit.common;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理类
 */
public class ThreadPoolUtil {
    private static final int AVAILABLE_PROCESSORS_NUM = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors the core size is 5 and the maximum is 9. The deque below has no capacity
     * bound, so it never fills and the pool does not add threads beyond the core size.
     */
    private static final int CORE_POOL_SIZE = AVAILABLE_PROCESSORS_NUM + 1;
    private static final int MAX_POOL_SIZE = AVAILABLE_PROCESSORS_NUM * 2 + 1;
    private static final long THREAD_ALIVE_TIME = 30L;

    private static volatile ThreadPoolUtil instance = null;

    private ThreadPoolExecutor executor = null;

    private ThreadPoolUtil() {
        executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                THREAD_ALIVE_TIME,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<>());
        // Lets even core threads exit after 30 idle seconds, so an unused pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * 获取单例对象。
     *
     * @return ThreadPoolUtil对象
     */
    public static ThreadPoolUtil getInstance() {
        // Double-checked locking: the volatile field makes other threads see a fully built
        // instance.
        if (instance == null) {
            synchronized (ThreadPoolUtil.class) {
                if (instance == null) {
                    instance = new ThreadPoolUtil();
                }
            }
        }

        return instance;
    }

    /**
     * 执行线程
     *
     * @param command Runnable
     */
    public void executeTask(Runnable command) {
        if (command == null) {
            return;
        }

        executor.execute(command);
    }
}
