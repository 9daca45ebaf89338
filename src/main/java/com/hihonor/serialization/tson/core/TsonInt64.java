/*
 * Declares a signed 64-bit integer field for TsonNumber, supplying the context's int64 codec and
 * parsing JSON text with Long.parseLong.
 */
package com.hihonor.serialization.tson.core;

import com.hihonor.serialization.bytes.number.AbsInt;
import com.hihonor.serialization.bytes.number.AbsNumber;
import com.hihonor.serialization.tson.TsonContext;

import org.xmlpull.v1.XmlPullParser;

public class TsonInt64 extends TsonNumber<Long, Long> {

    public TsonInt64(TsonContext context, XmlPullParser parser) {
        super(context, parser);
    }

    @Override
    public boolean isSignedNumber() {
        return true;
    }

    @Override
    public AbsNumber<Long> signedNumber() {
        return getContext().int64();
    }

    @Override
    public AbsInt<Long, Long> unsignedNumber() {
        // Null because this type reports itself as signed only.
        return null;
    }

    @Override
    public Long matchNumber(String jsonValue) {
        // Only whole-number text parses; "1.0" or "1e3" throws NumberFormatException.
        return Long.parseLong(jsonValue);
    }
}
