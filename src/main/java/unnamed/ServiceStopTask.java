package unnamed;

/**
 * LogUploadActivity's token check on the disk thread (kind 5 of the merged runnable): the same
 * check SupportStartActivity runs, telling the auth callback when the support server refuses the
 * user's token.
 */
public final class ServiceStopTask implements Runnable {
    public final Object target;
    public final int kind;

    public ServiceStopTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        new SupportAuthVerifyRunnable(target).run();
    }
}
