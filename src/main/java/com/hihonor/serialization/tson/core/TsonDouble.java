/*
 * Declares a signed 64-bit floating-point field for TsonNumber, supplying the context's float64
 * codec and parsing JSON text with Double.parseDouble.
 */
package com.hihonor.serialization.tson.core;

import com.hihonor.serialization.bytes.number.AbsInt;
import com.hihonor.serialization.bytes.number.AbsNumber;
import com.hihonor.serialization.tson.TsonContext;

import org.xmlpull.v1.XmlPullParser;

public class TsonDouble extends TsonNumber<Double, Double> {

    public TsonDouble(TsonContext context, XmlPullParser parser) {
        super(context, parser);
    }

    @Override
    public boolean isSignedNumber() {
        return true;
    }

    @Override
    public AbsNumber<Double> signedNumber() {
        return getContext().float64();
    }

    @Override
    public AbsInt<Double, Double> unsignedNumber() {
        // Null because this type reports itself as signed only.
        return null;
    }

    @Override
    public Double matchNumber(String jsonValue) {
        // Accepts text such as "1e3" or "NaN"; non-numeric text throws NumberFormatException.
        return Double.parseDouble(jsonValue);
    }
}
