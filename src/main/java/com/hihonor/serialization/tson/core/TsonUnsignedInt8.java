/*
 * Holds an unsigned 8-bit value in a Short, since a Byte stops at 127, and uses the context's int8
 * converter. signedNumber is never consulted because isSignedNumber is false.
 */
package com.hihonor.serialization.tson.core;

import com.hihonor.serialization.bytes.number.AbsInt;
import com.hihonor.serialization.bytes.number.AbsNumber;
import com.hihonor.serialization.tson.TsonContext;

import org.xmlpull.v1.XmlPullParser;

/**
 * {@link TsonNumber} of unsigned byte
 */
public class TsonUnsignedInt8 extends TsonNumber<Short, Byte> {

    private static final short MIN = 0;
    private static final short MAX = 255;

    public TsonUnsignedInt8(TsonContext context, XmlPullParser tsonInfo) {
        super(context, tsonInfo);
    }

    @Override
    public boolean isSignedNumber() {
        return false;
    }

    @Override
    public AbsNumber<Short> signedNumber() {
        return null;
    }

    @Override
    public Short matchNumber(String number) {
        // "300" parses as a short but fails the 255 bound in requireRange, while "40000" already
        // fails inside Short.parseShort.
        return requireRange(Short.parseShort(number), MIN, MAX);
    }

    @Override
    public AbsInt<Byte, Short> unsignedNumber() {
        return getContext().int8();
    }
}
