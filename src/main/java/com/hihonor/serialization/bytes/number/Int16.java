/*
 * Codec for 16-bit integers: signed values are Short, and unsigned values widen to Integer so that
 * 0 to 65535 fit.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;

import java.nio.ByteBuffer;

public class Int16 extends AbsInt<Short, Integer> {

    public static class Int16Inner extends BinaryInteger<Short, Integer> {
        private static final int CAPACITY_SIZE = 2;

        @Override
        public byte[] fromSignedNumber(Short s) {
            return newBuffer(2).putShort(s).array();
        }

        @Override
        public byte[] fromUnsignedNumber(Integer ui) {
            // The cast keeps only the low 16 bits, so 65535 becomes -1 and is written FF FF, while
            // 70000 wraps to 4464 with no error.
            return fromSignedNumber((short) ui.intValue());
        }

        @Override
        public Short toSignedNumberInner(ByteBuffer buffer) {
            return buffer.getShort();
        }

        @Override
        public Integer toUnsignedNumberInner(ByteBuffer buffer) {
            // Reinterprets the signed short, so bytes FF FF read as -1 and come back as 65535.
            return Short.toUnsignedInt(toSignedNumberInner(buffer));
        }

        public Int16Inner(ByteOrder byteOrder) {
            super(byteOrder);
        }

    }

    public Int16() {
        super(new Int16Inner(ByteOrder.BIG_ENDIAN), new Int16Inner(ByteOrder.LITTLE_ENDIAN));
    }

}
