/*
 * Declares a signed 16-bit integer field for TsonNumber, supplying the context's int16 codec and
 * parsing JSON text with Short.parseShort.
 */
package com.hihonor.serialization.tson.core;

import com.hihonor.serialization.bytes.number.AbsInt;
import com.hihonor.serialization.bytes.number.AbsNumber;
import com.hihonor.serialization.tson.TsonContext;

import org.xmlpull.v1.XmlPullParser;

public class TsonInt16 extends TsonNumber<Short, Short> {

    public TsonInt16(TsonContext context, XmlPullParser parser) {
        super(context, parser);
    }

    @Override
    public boolean isSignedNumber() {
        return true;
    }

    @Override
    public AbsNumber<Short> signedNumber() {
        return getContext().int16();
    }

    @Override
    public AbsInt<Short, Short> unsignedNumber() {
        // Null because this type reports itself as signed only.
        return null;
    }

    @Override
    public Short matchNumber(String javatype) {
        // Only -32768 to 32767 parse; "40000" throws NumberFormatException.
        return Short.parseShort(javatype);
    }
}
