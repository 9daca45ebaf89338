/*
 * Codec for 32-bit integers: signed values are Integer, and unsigned values widen to Long so that
 * 0 to 4294967295 fit.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;

import java.nio.ByteBuffer;

public class Int32 extends AbsInt<Integer, Long> {

    public static class Int32Inner extends BinaryInteger<Integer, Long> {
        private static final int CAPACITY_SIZE = 4;

        @Override
        public byte[] fromSignedNumber(Integer i2) {
            return newBuffer(4).putInt(i2).array();
        }

        @Override
        public byte[] fromUnsignedNumber(Long ul) {
            // intValue keeps the low 32 bits, so 4294967295L becomes -1 and is written FF FF FF
            // FF; larger values wrap with no error.
            return fromSignedNumber(ul.intValue());
        }

        @Override
        public Integer toSignedNumberInner(ByteBuffer buffer) {
            return buffer.getInt();
        }

        @Override
        public Long toUnsignedNumberInner(ByteBuffer buffer) {
            // Integer.toUnsignedLong turns that -1 back into 4294967295L.
            return Integer.toUnsignedLong(toSignedNumberInner(buffer));
        }

        public Int32Inner(ByteOrder byteOrder) {
            super(byteOrder);
        }

    }

    public Int32() {
        super(new Int32Inner(ByteOrder.BIG_ENDIAN), new Int32Inner(ByteOrder.LITTLE_ENDIAN));
    }

}
