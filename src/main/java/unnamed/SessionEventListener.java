/*
 * Receives start and stop notices, plus state changes and updates each carrying a string and flag.
 */
package unnamed;

public interface SessionEventListener {
    void notifyStarted();

    void notifyStateChanged(String value, boolean flag);

    void notifyStopped();

    void notifyUpdated(String value, boolean flag);
}
