/*
 * Queue task that, when run, hands a PendingTaskWorker to its owner's executor, but only if the
 * owner reports pending items.
 */
package unnamed;

public final class PendingTaskRunner extends TaskQueue.BaseTask {

    final EventManager owner;

    public PendingTaskRunner(EventManager owner)
    {
        this.owner = owner;
    }

    @Override
    public String getName()
    {
        return "";
    }

    @Override
    public void run()
    {
        // With zero pending items the run does nothing.
        if(owner.getPendingCount() > 0)
        {
            owner.executor.execute(new PendingTaskWorker(this));
        }
    }

}
