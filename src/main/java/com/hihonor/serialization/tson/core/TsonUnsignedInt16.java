/*
 * Holds an unsigned 16-bit value in an Integer, since a Short cannot reach 65535, and uses the
 * context's int16 converter. signedNumber is never consulted because isSignedNumber is false.
 */
package com.hihonor.serialization.tson.core;

import com.hihonor.serialization.bytes.number.AbsInt;
import com.hihonor.serialization.bytes.number.AbsNumber;
import com.hihonor.serialization.tson.TsonContext;

import org.xmlpull.v1.XmlPullParser;

/**
 * {@link TsonNumber} of unsigned short
 */
public class TsonUnsignedInt16 extends TsonNumber<Integer, Short> {

    private static final int MIN = 0;
    private static final int MAX = 65_535;

    public TsonUnsignedInt16(TsonContext context, XmlPullParser tsonInfo) {
        super(context, tsonInfo);
    }

    @Override
    public boolean isSignedNumber() {
        return false;
    }

    @Override
    public AbsNumber<Integer> signedNumber() {
        return null;
    }

    @Override
    public Integer matchNumber(String number) {
        // Integer.parseInt rejects non-numeric text, and a parsed "-1" or "70000" fails the
        // 0..65535 check in requireRange.
        return requireRange(Integer.parseInt(number), MIN, MAX);
    }

    @Override
    public AbsInt<Short, Integer> unsignedNumber() {
        return getContext().int16();
    }
}
