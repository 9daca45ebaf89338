package unnamed;

/**
 * Base of the barcode decoder's exceptions. Set isStackStrace to have CachedException.getInstance()
 * hand out fresh instances with stack traces instead of the shared one.
 */
public abstract class BaseException extends Exception {
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];
    public static boolean isStackStrace = false;

    public BaseException(Throwable cause) {
        super(cause);
    }
}
