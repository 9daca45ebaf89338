/*
 * Codec for Double values that pairs a big-endian and a little-endian Float64Inner, shaped like
 * Float32 but eight bytes wide.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;

import java.nio.ByteBuffer;

public class Float64 extends AbsNumber<Double> {

    public static class Float64Inner extends BinaryNumber<Double> {
        private static final int CAPACITY_SIZE = 8;

        @Override
        public byte[] fromSignedNumber(Double d) {
            // 1.0 encodes as 3F F0 followed by six zero bytes in big-endian and in reverse order
            // in little-endian; array() returns the whole eight-byte backing array.
            return newBuffer(8).putDouble(d).array();
        }

        @Override
        public Double toSignedNumberInner(ByteBuffer buffer) {
            return buffer.getDouble();
        }

        public Float64Inner(ByteOrder byteOrder) {
            super(byteOrder);
        }

    }

    public Float64() {
        super(new Float64Inner(ByteOrder.BIG_ENDIAN), new Float64Inner(ByteOrder.LITTLE_ENDIAN));
    }
}
