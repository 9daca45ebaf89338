/*
 * Declares a signed 32-bit floating-point field for TsonNumber, supplying the context's float32
 * codec and parsing JSON text with Float.parseFloat.
 */
package com.hihonor.serialization.tson.core;

import com.hihonor.serialization.bytes.number.AbsInt;
import com.hihonor.serialization.bytes.number.AbsNumber;
import com.hihonor.serialization.tson.TsonContext;

import org.xmlpull.v1.XmlPullParser;

public class TsonFloat extends TsonNumber<Float, Float> {

    public TsonFloat(TsonContext context, XmlPullParser parser) {
        super(context, parser);
    }

    @Override
    public boolean isSignedNumber() {
        return true;
    }

    @Override
    public AbsNumber<Float> signedNumber() {
        return getContext().float32();
    }

    @Override
    public AbsInt<Float, Float> unsignedNumber() {
        // Null because this type reports itself as signed only.
        return null;
    }

    @Override
    public Float matchNumber(String jsonValue) {
        // parseFloat rounds to the nearest float, so "0.1" is stored as about 0.100000001.
        return Float.parseFloat(jsonValue);
    }
}
