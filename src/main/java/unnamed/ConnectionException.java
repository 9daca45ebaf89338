package unnamed;

/**
 * Thrown when barcode data is found but does not follow its format's rules. Shares one instance
 * without a stack trace unless BaseException.isStackStrace is set.
 */
public final class ConnectionException extends BaseException {
    public static final ConnectionException preallocated = new ConnectionException();

    static {
        preallocated.setStackTrace(EMPTY_STACK_TRACE);
    }

    private ConnectionException() {
        super(null);
    }

    public static ConnectionException createException() {
        return BaseException.isStackStrace ? new ConnectionException() : preallocated;
    }
}
