/*
 * Declares a signed 8-bit integer field for TsonNumber, supplying the context's int8 codec and
 * parsing JSON text with Byte.parseByte.
 */
package com.hihonor.serialization.tson.core;

import com.hihonor.serialization.bytes.number.AbsInt;
import com.hihonor.serialization.bytes.number.AbsNumber;
import com.hihonor.serialization.tson.TsonContext;

import org.xmlpull.v1.XmlPullParser;

public class TsonInt8 extends TsonNumber<Byte, Byte> {

    public TsonInt8(TsonContext context, XmlPullParser parser) {
        super(context, parser);
    }

    @Override
    public boolean isSignedNumber() {
        return true;
    }

    @Override
    public AbsNumber<Byte> signedNumber() {
        return getContext().int8();
    }

    @Override
    public AbsInt<Byte, Byte> unsignedNumber() {
        // Null because this type reports itself as signed only.
        return null;
    }

    @Override
    public Byte matchNumber(String javatype) {
        // Only -128 to 127 parse; "128" or "255" throws NumberFormatException.
        return Byte.parseByte(javatype);
    }
}
