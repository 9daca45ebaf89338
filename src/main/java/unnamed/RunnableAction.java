/*
 * Dispatcher task that runs the wrapped runnable synchronously on whatever thread calls execute.
 */
package unnamed;

public final class RunnableAction extends TaskDispatcher.Task {
    public final Runnable task;

    public RunnableAction(DispatchRunnable task) {
        super();
        this.task = task;
    }

    @Override
    public final void execute() {
        this.task.run();
    }
}
