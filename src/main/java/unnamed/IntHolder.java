package unnamed;

/**
 * A {@code mutable} container for an {@code int} value.
 */
public final class IntHolder {
    /**
     * Plain field without volatile or locking; threads sharing it need their own synchronization.
     */
    public int value;
}
