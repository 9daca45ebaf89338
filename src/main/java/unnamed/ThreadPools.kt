/*
 * Runs every submitted command on a fixed pool wrapped in FeedbackPostRunnable with argument 6.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

// 线程数为 CPU 核数两倍的线程池

object ThreadPools {
    @JvmField
    val EXECUTOR = PoolExecutor()

    class PoolExecutor : Executor {
        @JvmField
        val threadPool: ThreadPoolExecutor
        override fun execute(command: Runnable) {
            threadPool.execute(FeedbackPostRunnable(command, 6))
        }

        init {
            // Twice the core count, so 8 cores give 16 threads. Core size equals the maximum, so
            // the pool never grows and the unbounded queue holds any overflow.
            val cores = Runtime.getRuntime().availableProcessors() shl 1
            threadPool = ThreadPoolExecutor(cores, cores, 0,
                TimeUnit.MILLISECONDS, LinkedBlockingQueue())
        }
    }
}
