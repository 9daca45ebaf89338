/*
 * Pairs an int code with a byte array; the array is stored as given, not copied.
 */
package unnamed;

public final class IntBytesPair {
    public final int code;
    public final byte[] payload;

    public IntBytesPair(int i, byte[] bArr) {
        this.code = i;
        this.payload = bArr;
    }
}
