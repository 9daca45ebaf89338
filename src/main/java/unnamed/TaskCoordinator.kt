/*
 * Holds the context, initializer list, shared counter and config for one run of app initializers.
 * Constructing a coordinator writes its config into TaskRegistry.instance and Scheduler.policy, so
 * the most recently constructed coordinator's settings apply globally.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

class TaskCoordinator(
    val context: Context,
    tasks: ArrayList<AppInitializer<*>>,
    val counter: AtomicInteger,
    val config: TaskConfig
) {
    var initLatch: CountDownLatch? = null

    val tasks: List<AppInitializer<*>> = tasks

    init {
        TaskRegistry.instance.config = config
        Scheduler.policy = config.policy
    }

    // 只执行一次
    val mainThreadScope: Lazy<LatchedTaskFactory> = lazy {
        // Created on first access only, and handed this coordinator.
        LatchedTaskFactory(this)
    }

    class Builder {
        val tasks = ArrayList<AppInitializer<*>>()
        var config: TaskConfig? = null
        val counter = AtomicInteger()
        val policy = TaskPolicy.NONE
        val timeoutMillis: Long = 10000
    }
}
