/*
 * Acts as the root of the field tree, wrapping TsonStruct so that the whole tree's bytes pass
 * through unpackData before decoding and packData after encoding. Any JSON or serialization
 * failure is rethrown through newTsonException. With an empty key it reads and writes the given
 * root object directly. Otherwise it nests its fields under its key in the parent found by
 * searchParent.
 */
package com.hihonor.serialization.tson.core;

import android.text.TextUtils;

import com.hihonor.serialization.bytes.data.Serialization;
import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.tson.TsonContext;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * {@link TsonStruct} but the root item of whole object tree.
 */
public class TsonRootStruct extends TsonStruct {

    public TsonRootStruct(TsonContext context, XmlPullParser xml) {
        super(context, xml);
    }

    @Override
    public void decodeAllToJson(JSONObject root, JSONObject realParent, byte[] data) {
        try {
            JSONObject json = root;
            if (!TextUtils.isEmpty(getKey())) {
                // Decoding requires the parent, and a null result fails with the key in the
                // message. A fresh object is then put under the key, and the struct's fields fill
                // it.
                JSONObject parent = Serialization.requireNonNull(searchParent(root, realParent, true),
                        "Parent json not found: " + getKey());
                JSONObject self = new JSONObject();
                parent.put(getKey(), self);
                json = self;
            }
            super.decodeAllToJson(json, realParent, unpackData(data));
        } catch (JSONException | SerializationException e) {
            throw newTsonException("Decode to json fail", e);
        }
    }

    @Override
    public byte[] encodeAllFromJson(JSONObject root, JSONObject realParent) {
        try {
            JSONObject json = root;
            if (!TextUtils.isEmpty(getKey())) {
                // Encoding tolerates a missing parent instead of failing.
                JSONObject parent = searchParent(root, realParent, false);
                if (parent == null || parent.isNull(getKey())) {
                    // return empty data when the parent or the value is missing
                    return packData(new byte[0]);
                }
                json = parent.getJSONObject(getKey());
            }
            return packData(super.encodeAllFromJson(json, realParent));
        } catch (JSONException | SerializationException e) {
            throw newTsonException("Encode to json fail", e);
        }
    }
}
