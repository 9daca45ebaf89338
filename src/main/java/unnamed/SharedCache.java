/*
 * Holds one process-wide SizedCache, constructed with 20.
 */
package unnamed;

public final class SharedCache {
    public static final SizedCache cache = new SizedCache(20);
}
