/*
 * Mutable version pair that starts at major 0, minor 1.
 */
package unnamed;

public final class Version {
    public int major = 0;

    public int minor = 1;
}
