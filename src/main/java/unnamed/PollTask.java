/*
 * Queued task with a fixed id that, when run, hands a PollRunnable to the owner's executor, but
 * only if the owner reports pending items.
 */
package unnamed;

public final class PollTask extends TaskQueue.BaseTask {

    final EventManager owner;

    public PollTask(EventManager eventManager) {
        owner = eventManager;
    }

    @Override
    public String getTaskId() {
        return "100888";
    }

    @Override
    public void run() {
        if (owner.pendingCount() > 0) {
            owner.executor.execute(new PollRunnable(this));
        }
    }
}
