/*
 * Codec for 64-bit integers: signed values are Long, and unsigned values use BigInteger since 2^64
 * - 1 does not fit in a Long.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;

import java.math.BigInteger;
import java.nio.ByteBuffer;

public class Int64 extends AbsInt<Long, BigInteger> {

    public static class Int64Inner extends BinaryInteger<Long, BigInteger> {
        private static final int CAPACITY_SIZE = 8;

        @Override
        public byte[] fromSignedNumber(Long l) {
            return newBuffer(8).putLong(l).array();
        }

        @Override
        public byte[] fromUnsignedNumber(BigInteger bi) {
            // longValue keeps the low 64 bits, so 2^64 - 1 becomes -1L, and negative or oversized
            // values wrap rather than fail.
            return fromSignedNumber(bi.longValue());
        }

        @Override
        public Long toSignedNumberInner(ByteBuffer buffer) {
            return buffer.getLong();
        }

        @Override
        public BigInteger toUnsignedNumberInner(ByteBuffer buffer) {
            // Goes through the unsigned decimal string: -1L gives "18446744073709551615", which is
            // parsed into the BigInteger.
            return new BigInteger(Long.toUnsignedString(toSignedNumberInner(buffer)));
        }

        public Int64Inner(ByteOrder byteOrder) {
            super(byteOrder);
        }

    }

    public Int64() {
        super(new Int64Inner(ByteOrder.BIG_ENDIAN), new Int64Inner(ByteOrder.LITTLE_ENDIAN));
    }

}
