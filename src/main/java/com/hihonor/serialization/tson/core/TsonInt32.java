/*
 * Declares a signed 32-bit integer field for TsonNumber, supplying the context's int32 codec and
 * parsing JSON text with Integer.parseInt.
 */
package com.hihonor.serialization.tson.core;

import com.hihonor.serialization.bytes.number.AbsInt;
import com.hihonor.serialization.bytes.number.AbsNumber;
import com.hihonor.serialization.tson.TsonContext;

import org.xmlpull.v1.XmlPullParser;

public class TsonInt32 extends TsonNumber<Integer, Integer> {

    public TsonInt32(TsonContext context, XmlPullParser parser) {
        super(context, parser);
    }

    @Override
    public boolean isSignedNumber() {
        return true;
    }

    @Override
    public AbsNumber<Integer> signedNumber() {
        return getContext().int32();
    }

    @Override
    public AbsInt<Integer, Integer> unsignedNumber() {
        // Null because this type reports itself as signed only.
        return null;
    }

    @Override
    public Integer matchNumber(String jsonValue) {
        // Text beyond the int range, such as "2147483648", or with a fraction throws
        // NumberFormatException.
        return Integer.parseInt(jsonValue);
    }
}
