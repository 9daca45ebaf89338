/*
 * Maps a byte-array field to a Base64 string in JSON, for both object members and array elements.
 * The same Base64 flag, read from the schema element, is used to encode and to decode.
 */
package com.hihonor.serialization.tson.core;

import android.util.Base64;

import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.tson.TsonContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 字节数组字段，在Json中以Base64字符串表示；base64_flag 属性为十进制的 Base64 标志，默认 NO_WRAP
 */
public class TsonBytes extends TsonField {

    private final int mFlag;

    public TsonBytes(TsonContext context, XmlPullParser parser) {
        super(context, parser);
        // An absent or non-decimal base64_flag falls back to NO_WRAP, giving one unbroken line;
        // base64_flag="0" selects DEFAULT, which breaks lines every 76 characters.
        mFlag = getDigitalNumber(parser, ATTR_BASE64_FLAG, Base64.NO_WRAP);
    }

    @Override
    public void decodeToJson(JSONObject parent, byte[] value)
            throws JSONException, SerializationException {
        parent.put(getKey(), Base64.encodeToString(value, mFlag));
    }

    @Override
    public byte[] encodeFromJson(JSONObject parent) throws JSONException, SerializationException {
        String bytes = parent.getString(getKey());
        // Decoding with the same flag lets text written by decodeToJson round-trip; malformed
        // Base64 makes decode throw IllegalArgumentException.
        return Base64.decode(bytes, mFlag);
    }

    @Override
    public void decodeToJson(JSONArray parent, byte[] value)
            throws SerializationException, JSONException {
        parent.put(Base64.encodeToString(value, mFlag));
    }

    @Override
    public byte[] encodeFromJson(JSONArray parent, int index)
            throws SerializationException, JSONException {
        String bytes = parent.getString(index);
        return Base64.decode(bytes, mFlag);
    }
}
