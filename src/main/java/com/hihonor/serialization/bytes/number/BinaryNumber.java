/*
 * Base of every fixed-width codec: an instance holds one byte order, applies it to any buffer
 * before reading, and allocates output buffers already in that order. toSignedNumber orders the
 * buffer and then calls the subclass's toSignedNumberInner, which reads at the buffer's current
 * position and advances it.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;
import com.hihonor.serialization.bytes.data.Serialization;

import java.nio.ByteBuffer;

public abstract class BinaryNumber<T extends Number> {
    private final ByteOrder mByteOrder;

    public abstract byte[] fromSignedNumber(T signedNumber);

    public ByteOrder byteOrder() {
        return this.mByteOrder;
    }

    public ByteBuffer newBuffer(byte[] bytes, int startPos, int endPos) {
        return ByteBuffer.wrap(bytes, startPos, endPos);
    }

    public T toSignedNumber(byte[] bytes) {
        return toSignedNumber(newBuffer(bytes, 0, bytes.length));
    }

    /**
     * Changes and returns the given buffer; any order other than LITTLE_ENDIAN becomes big-endian,
     * and the setting stays on the buffer after the call.
     */
    public ByteBuffer byteOrder(ByteBuffer buffer) {
        if (this.mByteOrder == ByteOrder.LITTLE_ENDIAN) {
            buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
        } else {
            buffer.order(java.nio.ByteOrder.BIG_ENDIAN);
        }
        return buffer;
    }

    /**
     * Heap-allocated, so subclasses can call array() on the buffer after filling it.
     */
    public ByteBuffer newBuffer(int i) {
        return byteOrder(ByteBuffer.allocate(i));
    }

    public T toSignedNumber(byte[] bytes, int startPos, int endPos) {
        return toSignedNumber(newBuffer(bytes, startPos, endPos));
    }

    public T toSignedNumber(ByteBuffer buffer) {
        return toSignedNumberInner(byteOrder(buffer));
    }

    public abstract T toSignedNumberInner(ByteBuffer buffer);

    public BinaryNumber(ByteOrder byteOrder) {
        // A null order is rejected here, so byteOrder() never returns null.
        this.mByteOrder = Serialization.requireArg(byteOrder, "BinaryNumber");
    }

}
