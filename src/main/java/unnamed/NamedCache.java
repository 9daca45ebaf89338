/*
 * Mutable holder that pairs a name with a raw HashMap of entries.
 */
package unnamed;

import java.util.HashMap;

public final class NamedCache {
    public final HashMap entries = new HashMap(16);
    public String name;
}
