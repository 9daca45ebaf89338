/*
 * Holds one shared Service2 in a volatile static field, so a write is visible to all threads.
 */
package unnamed;

public final class ServiceLocator2 {
    public static volatile Service2 service;
}
