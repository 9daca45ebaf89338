/*
 * Holds a map from long keys to Holder entries, plus one counter that starts at zero and is shared
 * by every instance.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class Registry {

    public final HashMap<Long, Holder> entries = new HashMap<>();
    public static final AtomicInteger nextId = new AtomicInteger(0);
}
