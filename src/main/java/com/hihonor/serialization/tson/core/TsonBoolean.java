/*
 * Maps a JSON boolean to a single TLV byte, 1 for true and 0 for false. It handles object members
 * named by the schema key and array elements in both directions.
 */
package com.hihonor.serialization.tson.core;

import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.tson.TsonContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class TsonBoolean extends TsonField {

    public TsonBoolean(TsonContext context, XmlPullParser parser) {
        super(context, parser);
    }

    @Override
    public void decodeToJson(JSONObject parent, byte[] value)
            throws JSONException, SerializationException {
        // A value that is not exactly one byte is skipped, so the key stays absent instead of
        // failing the decode.
        if (value == null || value.length != 1) {
            return;
        }
        // Only byte 1 decodes as true; 0, 2 or 0xFF all decode as false.
        parent.put(getKey(), value[0] == 1);
    }

    @Override
    public byte[] encodeFromJson(JSONObject parent) throws JSONException, SerializationException {
        // getBoolean throws JSONException when the key is missing or its value is not a boolean or
        // the strings "true" or "false".
        boolean value = parent.getBoolean(getKey());
        return new byte[] {(byte) (value ? 1 : 0)};
    }

    @Override
    public byte[] encodeFromJson(JSONArray parent, int index)
            throws SerializationException, JSONException {
        boolean value = parent.getBoolean(index);
        return new byte[] {(byte) (value ? 1 : 0)};
    }

    @Override
    public void decodeToJson(JSONArray parent, byte[] value)
            throws SerializationException, JSONException {
        if (value == null || value.length != 1) {
            return;
        }
        // put without an index appends, so array elements come out in the order they are decoded.
        parent.put(value[0] == 1);
    }
}
