/*
 * Builds a new DependencyDispatcher on each invocation from the coordinator's context, counter,
 * init latch and its task count at that moment.
 */
package unnamed

public class LatchedTaskFactory(
    private val taskCoordinator: TaskCoordinator
) : () -> DependencyDispatcher {
    override fun invoke(): DependencyDispatcher {
        return DependencyDispatcher(
            taskCoordinator.context,
            taskCoordinator.counter,
            taskCoordinator.initLatch,
            taskCoordinator.tasks.size
        )
    }
}
