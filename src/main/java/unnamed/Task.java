package unnamed;

/** A running operation that listeners hear about when it completes. */
public abstract class Task<TResult> {
    public abstract boolean isCanceled();
}
