/*
 * Abstract callback whose subclasses handle a typed result in onResult.
 */
package unnamed;

public abstract class ResultCallback5<R extends EventArgs> {

    public RemoteCaller client;
    public PendingTask task;

    public abstract void onResult(R result);
}
