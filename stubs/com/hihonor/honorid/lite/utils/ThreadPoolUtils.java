/*
 * STAND-IN for the vendor account lite SDK (not in the first commit): the SDK's worker pool.
 */
package com.hihonor.honorid.lite.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
