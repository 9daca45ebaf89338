/*
 * Mutable holder for a byte array, which starts as null.
 */
package unnamed;

public final class ByteHolder {
    public byte[] bytes = null;
}
