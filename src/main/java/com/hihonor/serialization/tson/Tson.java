/*
 * Converts between JSON text and TLV bytes under an XML schema read through an XmlPullParser. The
 * Builder fixes a default byte order into a TsonContext, and each Tson keeps that context. Each
 * conversion call creates a new JsonParser over it, and any throwable is passed to
 * SerializationException.rethrow with a message naming the direction.
 */
package com.hihonor.serialization.tson;

import com.hihonor.serialization.bytes.data.ByteOrder;
import com.hihonor.serialization.bytes.data.Serialization;
import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.tson.parser.JsonParser;

import org.xmlpull.v1.XmlPullParser;

public class Tson {

    private final TsonContext mContext;

    private Tson(TsonContext context) {
        mContext = context;
    }

    public byte[] fromJsonString(String jsonString, XmlPullParser tsonSchema) {
        try {
            return new JsonParser(mContext).fromJsonString(jsonString, tsonSchema);
        } catch (Throwable th) {
            // Catching Throwable routes every failure from the parser, checked or not, through
            // rethrow with this message.
            throw SerializationException.rethrow("Json to Tlv failed", th);
        }
    }

    public String toJsonString(byte[] tlvBytes, XmlPullParser tsonSchema) {
        try {
            return new JsonParser(mContext).toJsonString(tlvBytes, tsonSchema);
        } catch (Throwable th) {
            throw SerializationException.rethrow("Tlv to Json failed", th);
        }
    }

    public static class Builder {
        /**
         * Big-endian unless setDefaultOrder is called before create; each create builds a new
         * context from the value current at that moment.
         */
        private ByteOrder mByteOrder = ByteOrder.BIG_ENDIAN;

        public Tson create() {
            return new Tson(new TsonContext(mByteOrder));
        }

        public Builder setDefaultOrder(ByteOrder byteOrder) {
            mByteOrder = Serialization.requireArg(byteOrder, "setDefaultOrder");
            return this;
        }
    }
}
