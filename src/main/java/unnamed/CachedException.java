package unnamed;

/**
 * Reusable exception. A shared instance without stack trace is returned
 * unless the <i>isStackStrace</i> flag is set.
 */
public final class CachedException extends BaseException {
    /**
     * Preallocated instance of CachedException.
     */
    public static final CachedException preallocated;
    
    /**
     * Get cached preallocated instance of {@code CachedException}
     * or returns new instance if <i>isStackStrace</i> flag is set
     * to <i>true</i>.
     *
     * @return instance of {@code CachedException}
     */
    public static CachedException getInstance() {
        // The flag is read on every call, so changing it takes effect at once.
        if (BaseException.isStackStrace) {
            return new CachedException();
        }
        
        // Every caller gets this one object, so any state set on it is shared.
        return preallocated;
    }
    
    /**
     * Creates {@code CachedException} instance.
     */
    protected CachedException() {
        super(null);
    }
    
    static {
        // Created once at class load with its stack trace replaced by EMPTY_STACK_TRACE.
        preallocated = new CachedException();
        preallocated.setStackTrace(EMPTY_STACK_TRACE);
    }
}
