/*
 * Holds one process-wide static map and a separate object that callers can synchronize on.
 */
package unnamed;

import java.util.HashMap;

public final class CacheHolder {
    public static final HashMap cache = new HashMap();
    public static final Object lock = new Object();
}
