/*
 * Appends integers to a growable byte array, most significant byte first, and moves position past
 * each write. Every write checks for room first and calls ensureCapacity, which replaces buffer
 * with a larger copy.
 */
package unnamed;

public final class ByteArrayWriter {
    public byte[] buffer;
    public int position = 0;

    public ByteArrayWriter() {
        this.buffer = new byte[64];
    }

    public ByteArrayWriter(int size) {
        this.buffer = new byte[size];
    }

    /**
     * Grows to twice the current length or to exactly what is needed, whichever is larger, and
     * copies only the first position bytes. For example, a 64-byte buffer at position 63 that
     * needs 2 more bytes requires 65 and gets 128.
     */
    public void ensureCapacity(int size) {
        int required = position + size;
        byte[] newBuffer = new byte[buffer.length * 2 > required
                                                ? buffer.length * 2
                                                : required];
        System.arraycopy(buffer, 0, newBuffer, 0, position);
        buffer = newBuffer;
    }

    public void writeShort(int value) {
        int origion = position;
        if (position + 2 > buffer.length) { ensureCapacity(2); }
        buffer[origion++] = (byte) (value >>> 8);
        buffer[origion++] = (byte) (value >>> 0);
        this.position = origion;
    }

    public void writeInt(int value) {
        int origion = position;
        if (position + 4 > buffer.length) { ensureCapacity(4); }

        buffer[origion++] = (byte) (value >>> 24);
        buffer[origion++] = (byte) (value >>> 16);
        buffer[origion++] = (byte) (value >>> 8);
        buffer[origion++] = (byte) (value >>> 0);
        this.position = origion;
    }

    public void writeByte(int value) {
        int origion = this.position;
        if (origion + 1 > buffer.length) {
            ensureCapacity(1);
        }
        buffer[origion++] = (byte) value;
        this.position = origion;
    }

    /**
     * Writes the low byte of value1, then the low 16 bits of value2 with the high byte first,
     * three bytes in all.
     */
    public void writeMedium(int value1, int value2) {
        int origion = position;
        if (position + 3 > buffer.length)
            ensureCapacity(3);
        buffer[origion++] = (byte) value1;
        buffer[origion++] = (byte) (value2 >>> 8);
        buffer[origion++] = (byte) value2;

        this.position = origion;
    }

    public void writeTwoBytes(int value1, int value2) {
        int origion = position;
        if (position + 2 > buffer.length)
            ensureCapacity(2);
        buffer[origion++] = (byte) value1;
        buffer[origion++] = (byte) value2;

        this.position = origion;
    }
}
