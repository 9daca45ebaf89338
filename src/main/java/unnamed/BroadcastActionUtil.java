/*
 * Holds a shared lock object, and on class load reads two BroadcastAction values, discarding the
 * strings.
 */
package unnamed;

public final class BroadcastActionUtil {
    public static final Object lock = new Object();

    static {
        String.valueOf(BroadcastAction.BroadcastActionRestarted.getValue());
        String.valueOf(BroadcastAction.BroadcastActionChanged.getValue());
    }
}
