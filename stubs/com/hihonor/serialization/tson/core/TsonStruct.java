// Stand-in for the vendor TSON library (com.hihonor.serialization), not served: the base of the
// first commit's TsonRootStruct, written from it and the TLV blocks of the first commit.
package com.hihonor.serialization.tson.core;

import com.hihonor.serialization.bytes.stream.ByteStreamReader;
import com.hihonor.serialization.bytes.stream.ByteStreamWriter;
import com.hihonor.serialization.bytes.stream.block.TlvBlock;
import com.hihonor.serialization.tson.TsonContext;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * A struct of the schema: its value is a run of TLV blocks, one per child tag. A nested struct
 * is an object under its key, or, with redirect, its fields go into the enclosing object.
 */
public class TsonStruct extends TsonElement {

    private final Map<Integer, TsonElement> mChildMap = new LinkedHashMap<>();

    public TsonStruct(TsonContext context, XmlPullParser parser) {
        super(context, parser);
    }

    @Override
    public int getElementType() {
        return TYPE_STRUCT;
    }

    @Override
    public void addChild(int id, TsonElement tsonElement) {
        if (mChildMap.put(id, tsonElement) != null) {
            throw newTsonException("Duplicate tag " + id);
        }
    }

    @Override
    public Map<Integer, TsonElement> getChildMap() {
        return mChildMap;
    }

    /** Decodes the child blocks in data into json; blocks with unknown tags are skipped. */
    @Override
    public void decodeAllToJson(JSONObject json, JSONObject realParent, byte[] data)
            throws JSONException {
        ByteStreamReader reader = new ByteStreamReader(data);
        while (reader.hasRemaining()) {
            TlvBlock block = reader.readByteBlock(TlvBlock.class);
            TsonElement child = mChildMap.get((int) block.getTag());
            if (child == null) {
                continue;
            }
            if (child.getElementType() == TYPE_STRUCT) {
                JSONObject sub = json;
                if (!child.isRedirect()) {
                    sub = new JSONObject();
                    json.put(child.requireKey(), sub);
                }
                child.decodeAllToJson(sub, realParent, block.getValue());
            } else {
                child.decodeToJson(json, block.getValue());
            }
        }
    }

    /** Encodes the children in tag order; a missing or null value is left out unless encode_null. */
    @Override
    public byte[] encodeAllFromJson(JSONObject json, JSONObject realParent) throws JSONException {
        ByteStreamWriter writer = new ByteStreamWriter();
        for (TsonElement child : mChildMap.values()) {
            if (child.getElementType() == TYPE_STRUCT) {
                JSONObject sub = child.isRedirect() ? json : json.optJSONObject(child.requireKey());
                byte[] value = sub == null ? new byte[0] : child.encodeAllFromJson(sub, realParent);
                writer.write(((TsonStruct) child).packData(value));
            } else {
                byte[] value = json.isNull(child.requireKey()) ? null : child.encodeFromJson(json);
                int flags = child.isEncodeNull() ? TlvBlock.FLAG_ENCODE_NULL : 0;
                writer.writeByteBlock(new TlvBlock((byte) child.requireTag(), value, flags));
            }
        }
        return writer.toByteArray();
    }

    /** Wraps the encoded children in this struct's own TLV block. */
    public byte[] packData(byte[] data) {
        int flags = TlvBlock.FLAG_STRUCT | (isEncodeNull() ? TlvBlock.FLAG_ENCODE_NULL : 0);
        return new TlvBlock((byte) requireTag(), data, flags).toByteArray();
    }

    /** Takes the value out of this struct's own TLV block. */
    public byte[] unpackData(byte[] data) {
        if (data == null || data.length == 0) {
            return new byte[0];
        }
        TlvBlock block = new ByteStreamReader(data).readByteBlock(TlvBlock.class);
        if (block.getTag() != requireTag() || !block.isStruct()) {
            throw newTsonException("Block is not this struct: tag " + block.getTag());
        }
        return block.getValue();
    }
}
