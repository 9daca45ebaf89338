/*
 * Registry with a static listener list that can be iterated while other threads add or remove
 * entries.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry extends RegistryBase {
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
}
