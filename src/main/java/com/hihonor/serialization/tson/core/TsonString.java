/*
 * Maps a string field between raw bytes and JSON text using UTF-8 in both directions, both for a
 * keyed object member and for an array element. Decoding takes every given byte as part of the
 * string, with no terminator or length prefix, so an empty array gives an empty string that is
 * still written.
 */
package com.hihonor.serialization.tson.core;

import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.tson.TsonContext;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * {@link TsonField} of String
 */
public class TsonString extends TsonField {
    public TsonString(TsonContext context, XmlPullParser tsonInfo) {
        super(context, tsonInfo);
    }

    @Override
    public void decodeToJson(JSONObject parent, byte[] data)
            throws JSONException, SerializationException {
        // Malformed UTF-8 sequences are replaced rather than rejected, because this String
        // constructor substitutes the replacement character.
        String str = new String(data, StandardCharsets.UTF_8);
        parent.put(getKey(), str);
    }

    @Override
    public byte[] encodeFromJson(JSONObject parent)
            throws JSONException, SerializationException {
        String str = parent.getString(getKey());
        return str.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void decodeToJson(JSONArray parent, byte[] data)
            throws SerializationException, JSONException {
        String str = new String(data, StandardCharsets.UTF_8);
        parent.put(str);
    }

    @Override
    public byte[] encodeFromJson(JSONArray parent, int index)
            throws SerializationException, JSONException {
        String str = parent.getString(index);
        return str.getBytes(StandardCharsets.UTF_8);
    }
}
