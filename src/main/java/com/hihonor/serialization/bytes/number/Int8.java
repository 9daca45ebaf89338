/*
 * Codec for one-byte integers: signed values are Byte and unsigned values are a Short holding 0 to
 * 255; byte order has no effect at this width, but both instances still exist for the shared base.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;

import java.nio.ByteBuffer;

public class Int8 extends AbsInt<Byte, Short> {

    public static class Int8Inner extends BinaryInteger<Byte, Short> {
        private static final int CAPACITY_SIZE = 1;

        @Override
        public byte[] fromSignedNumber(Byte b) {
            return newBuffer(1).put(b).array();
        }

        @Override
        public byte[] fromUnsignedNumber(Short sh) {
            // byteValue keeps the low 8 bits, so 255 becomes -1 (0xFF) and 256 wraps to 0.
            return fromSignedNumber(sh.byteValue());
        }

        @Override
        public Byte toSignedNumberInner(ByteBuffer buffer) {
            return buffer.get();
        }

        @Override
        public Short toUnsignedNumberInner(ByteBuffer buffer) {
            // Byte.toUnsignedInt maps -1 to 255, and every result from 0 to 255 fits the short
            // cast.
            return (short) Byte.toUnsignedInt(toSignedNumberInner(buffer));
        }

        public Int8Inner(ByteOrder byteOrder) {
            super(byteOrder);
        }

    }

    public Int8() {
        super(new Int8Inner(ByteOrder.BIG_ENDIAN), new Int8Inner(ByteOrder.LITTLE_ENDIAN));
    }

}
