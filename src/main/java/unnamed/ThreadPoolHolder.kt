/*
 * Holds a lazily created shared instance whose executor is a cached thread pool built with the
 * default thread factory. It also defines an executor that posts runnables to the main looper. The
 * pool-size constants are derived from the processor count.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ThreadPoolHolder {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the first access from any thread builds
         * exactly one instance.
         */
        @JvmField
        val lazyInstance: Lazy<ThreadPoolHolder> = lazy(InstanceFactory())
        @JvmField
        val defaultPoolSize =
            Runtime.getRuntime().availableProcessors().minus(1).coerceAtMost(5)
                .coerceAtLeast(2)
        @JvmField
        val maxPoolSize = defaultPoolSize
    }

    val executor: ExecutorService

    init {
        // The bounded pool is built but not kept; work goes to the cached pool below.
        ThreadPoolExecutor(
            defaultPoolSize,
            maxPoolSize,
            5L,
            TimeUnit.SECONDS,
            LinkedBlockingDeque(),
            Executors.defaultThreadFactory(),
            RejectedTaskHandler
        ).allowCoreThreadTimeOut(true)
        // A cached pool starts threads as needed and reuses idle ones, which end after 60 seconds
        // without work. It has no upper limit on threads.
        executor = Executors.newCachedThreadPool(
            Executors.defaultThreadFactory()
        )
        MainThreadExecutor()
    }

    private class InstanceFactory : () -> ThreadPoolHolder {
        override fun invoke(): ThreadPoolHolder = ThreadPoolHolder()
    }

    class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())
        /**
         * Runs the command later on the main thread by posting it to the main looper's Handler.
         */
        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    object RejectedTaskHandler : RejectedExecutionHandler {
        override fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {
            Executors.newCachedThreadPool(Executors.defaultThreadFactory())
        }
    }
}
