/*
 * Forwards reported messages to a held McLogPrinter, and onCleared does nothing.
 */
package unnamed;

public final class LogInterceptor implements ClearListener {
    public final Object sl;

    public LogInterceptor(Object sl) {
        this.sl = sl;
    }

    @Override
    public final void onCleared() {
    }

    /**
     * sl must be an McLogPrinter or null, and a null sl drops the message.
     */
    public final void reportMessage(String what) {
        McLogPrinter logger = (McLogPrinter) this.sl;
        if (logger != null) {
            logger.log("", what == null ? "null" : what);
        }
    }
}
