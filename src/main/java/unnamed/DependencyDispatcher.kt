/*
 * Runs after a startup task finishes. It releases the main-thread wait held for that task,
 * notifies every dependent task found in the sort store, and starts the finish task once the
 * completed count reaches targetCount. Shared state is the needAwaitCount and latch passed in,
 * plus completedCount.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

/**
 * 启动任务依赖调度监听器，用于唤醒依赖任务并在所有任务完成后触发收尾逻辑
 *
 * @param context 上下文对象
 * @param needAwaitCount 主线程等待计数器
 * @param latch 主线程门闩，可为空
 * @param targetCount 启动任务总数
 */
class DependencyDispatcher(
    @JvmField val context: Context,
    @JvmField val needAwaitCount: AtomicInteger,
    @JvmField val latch: CountDownLatch?,
    @JvmField val targetCount: Int
) : DependencyListener {

    /** 已完成任务计数器（线程安全），为空时不计数 */
    @JvmField
    var completedCount: AtomicInteger? = null

    /**
     * 调度当前任务的后续处理：
     * 1. 若是主线程任务且不需要在主线程执行 create()，则释放相关计数；
     * 2. 唤醒所有依赖当前任务的后续任务；
     * 3. 如果所有任务均已完成，则执行全部任务完成后的收尾逻辑；
     */
    override fun dispatch(dependencyParent: StartupTask<*>, ext: Any?, sortStore: StartupSortStore) {

        // 若当前任务是主线程任务，且 create 不在主线程执行：
        if (dependencyParent.waitOnMainThread() && !dependencyParent.callCreateOnMainThread()) {
            // needAwaitCount and latch are lowered together, so each qualifying task reduces both
            // by one.
            needAwaitCount.decrementAndGet()

            latch?.countDown()
   }

        // 找出所有依赖当前任务的子任务
        val children = sortStore.startupChildrenMap[StartupKeys.getUniqueKey(dependencyParent.javaClass)]

        // A parent with no entry in startupChildrenMap skips this loop, and a child class name
        // missing from startupMap is ignored.
        children?.forEach { className ->
            val childTask = sortStore.startupMap[className]
            childTask?.let {
                // 通知子任务依赖已完成
                it.onDependenciesCompleted(dependencyParent, ext)

                // 若当前任务配置为手动调度，将子任务注册到当前任务
                if (dependencyParent.manualDispatch()) {
                    dependencyParent.registerDispatcher(childTask)
                } else {
                    // 否则直接通知子任务
                    childTask.toNotify()
                }
            }
        }

        // 所有任务完成后的处理
        if ((completedCount?.incrementAndGet() ?: 0) == targetCount) {
            StartupExecutor.execute(StartupFinishTask.INSTANCE)
        }
    }
}
