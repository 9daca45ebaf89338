/*
 * Codec for Float values that pairs a big-endian and a little-endian Float32Inner.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;

import java.nio.ByteBuffer;

public class Float32 extends AbsNumber<Float> {

    public static class Float32Inner extends BinaryNumber<Float> {
        private static final int CAPACITY_SIZE = 4;

        @Override
        public byte[] fromSignedNumber(Float f) {
            // putFloat writes the IEEE 754 bits in the buffer's order, so 1.0f becomes 3F 80 00 00
            // big-endian or 00 00 80 3F little-endian; a null argument fails when unboxed.
            return newBuffer(4).putFloat(f).array();
        }

        @Override
        public Float toSignedNumberInner(ByteBuffer buffer) {
            return buffer.getFloat();
        }

        public Float32Inner(ByteOrder byteOrder) {
            super(byteOrder);
        }

    }

    public Float32() {
        super(new Float32Inner(ByteOrder.BIG_ENDIAN), new Float32Inner(ByteOrder.LITTLE_ENDIAN));
    }

}
