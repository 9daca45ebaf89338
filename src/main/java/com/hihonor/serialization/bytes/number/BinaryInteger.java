/*
 * Adds unsigned conversions to BinaryNumber, where a subclass widens the unsigned value into a
 * larger type K (Int32 uses Long) because it may not fit the signed type.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;

import java.nio.ByteBuffer;

public abstract class BinaryInteger<T extends Number, K extends Number> extends BinaryNumber<T> {

    public abstract byte[] fromUnsignedNumber(K integer);

    public K toUnsignedNumber(byte[] bytes) {
        return this.toUnsignedNumber(newBuffer(bytes, 0, bytes.length));
    }

    public K toUnsignedNumber(byte[] bytes, int startPos, int endPos) {
        return this.toUnsignedNumber(newBuffer(bytes, startPos, endPos));
    }

    /**
     * Applies this instance's byte order to the buffer before decoding, so the array overloads and
     * stream reads all decode alike.
     */
    public K toUnsignedNumber(ByteBuffer buffer) {
        return this.toUnsignedNumberInner(byteOrder(buffer));
    }

    public abstract K toUnsignedNumberInner(ByteBuffer buffer);

    public BinaryInteger(ByteOrder byteOrder) {
        super(byteOrder);
    }

}
