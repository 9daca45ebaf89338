/*
 * Holds an unsigned 32-bit value in a Long, which is wide enough for 4294967295, and uses the
 * context's int32 converter. signedNumber is never consulted because isSignedNumber is false.
 */
package com.hihonor.serialization.tson.core;

import com.hihonor.serialization.bytes.number.AbsInt;
import com.hihonor.serialization.bytes.number.AbsNumber;
import com.hihonor.serialization.tson.TsonContext;

import org.xmlpull.v1.XmlPullParser;

/**
 * {@link TsonNumber} of unsigned int
 */
public class TsonUnsignedInt32 extends TsonNumber<Long, Integer> {

    private static final long MIN = 0;
    private static final long MAX = 4_294_967_295L;

    public TsonUnsignedInt32(TsonContext context, XmlPullParser tsonInfo) {
        super(context, tsonInfo);
    }

    @Override
    public boolean isSignedNumber() {
        return false;
    }

    @Override
    public AbsNumber<Long> signedNumber() {
        return null;
    }

    @Override
    public Long matchNumber(String num) {
        // Long.parseLong rejects non-numeric text. "4294967296" parses but exceeds MAX, and "-5"
        // falls below MIN, so requireRange throws in both cases.
        return requireRange(Long.parseLong(num), MIN, MAX);
    }

    @Override
    public AbsInt<Integer, Long> unsignedNumber() {
        return getContext().int32();
    }
}
