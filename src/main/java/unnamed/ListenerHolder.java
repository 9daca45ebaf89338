/*
 * Holds one static Listener slot that receives text lines; it is null until assigned.
 */
package unnamed;

public final class ListenerHolder {
    public static ListenerHolder.Listener listener;

    public interface Listener {
        void write(String line);
    }
}
