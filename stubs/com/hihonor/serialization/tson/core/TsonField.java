// Stand-in for the vendor TSON library (com.hihonor.serialization), not served: the base of the
// first commit's leaf elements (TsonBoolean, TsonBytes, TsonString, TsonNumber), written from them.
package com.hihonor.serialization.tson.core;

import com.hihonor.serialization.tson.TsonContext;

import java.util.Collections;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/** A leaf of the schema: one TLV value under one JSON key. */
public abstract class TsonField extends TsonElement {

    public TsonField(TsonContext context, XmlPullParser parser) {
        super(context, parser);
    }

    @Override
    public int getElementType() {
        return TYPE_FIELD;
    }

    @Override
    public void addChild(int id, TsonElement tsonElement) {
        throw newTsonException("A field has no children");
    }

    @Override
    public Map<Integer, TsonElement> getChildMap() {
        return Collections.emptyMap();
    }
}
