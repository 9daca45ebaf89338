/*
 * Holds an unsigned 64-bit value in a BigInteger because no primitive reaches the top of the
 * range, and uses the context's int64 converter. Decoded values above 2^63 - 1 exceed 63 bits and,
 * through TsonNumber, reach JSON as strings.
 */
package com.hihonor.serialization.tson.core;

import com.hihonor.serialization.bytes.number.AbsInt;
import com.hihonor.serialization.bytes.number.AbsNumber;
import com.hihonor.serialization.tson.TsonContext;

import java.math.BigInteger;

import org.xmlpull.v1.XmlPullParser;

/**
 * {@link TsonNumber} of unsigned long
 */
public class TsonUnsignedInt64 extends TsonNumber<BigInteger, Long> {

    private static final BigInteger MIN = BigInteger.ZERO;
    /**
     * The largest unsigned 64-bit value, 2^64 - 1.
     */
    private static final BigInteger MAX = new BigInteger("00FFFFFFFFFFFFFFFF", 16);

    public TsonUnsignedInt64(TsonContext context, XmlPullParser tsonInfo) {
        super(context, tsonInfo);
    }

    @Override
    public boolean isSignedNumber() {
        return false;
    }

    @Override
    public AbsNumber<BigInteger> signedNumber() {
        return null;
    }

    @Override
    public BigInteger matchNumber(String number) {
        // BigInteger accepts decimal text of any length, so only requireRange bounds the value.
        return requireRange(new BigInteger(number), MIN, MAX);
    }

    @Override
    public AbsInt<Long, BigInteger> unsignedNumber() {
        return getContext().int64();
    }
}
