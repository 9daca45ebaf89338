/*
 * Base class for schema nodes built from XML start tags. The constructor reads the element name
 * and line number and the tag, key, location, redirect and encode_null attributes once. Each
 * encode and decode hook here throws "Unsupported feature" until a subclass overrides it.
 * newTsonException appends the element name and line to messages so schema errors can be traced,
 * and searchParent resolves the location attribute to a nested JSON object.
 */
package com.hihonor.serialization.tson.core;

import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.tson.TsonContext;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public abstract class TsonElement {

    /**
     * Values returned by getElementType.
     */
    public static final int TYPE_FIELD = 1;
    public static final int TYPE_STRUCT = 2;
    public static final int TYPE_ARRAY = 3;

    public static final String LITTLE_ENDIAN = "little_endian";
    public static final String BIG_ENDIAN = "big_endian";

    static final String ATTR_TAG = "tag";
    static final String ATTR_BASE64_FLAG = "base64_flag";
    static final String ATTR_KEY = "key";
    static final String ATTR_BYTE_ORDER = "byte_order";
    static final String ATTR_LOCATION = "location";
    static final String ATTR_IS_REDIRECT = "redirect";
    static final String ATTR_ENCODE_NULL = "encode_null";

    public TsonElement(TsonContext context, XmlPullParser parser) {
        mContext = context;
        mName = parser.getName();
        mLineNumber = parser.getLineNumber();
        // The tag is hexadecimal, so tag="1f" is 31; a missing or non-hex tag becomes -1.
        mTag = getHexNumber(parser, ATTR_TAG, -1);
        mKey = getString(parser, ATTR_KEY);
        mLocation = getString(parser, ATTR_LOCATION);
        // parseBoolean gives false for an absent attribute and for anything other than "true" in
        // any letter case.
        mIsRedirect = getBoolean(parser, ATTR_IS_REDIRECT);
        mEncodeNull = getBoolean(parser, ATTR_ENCODE_NULL);
    }

    private final TsonContext mContext;
    private final String mName;
    private final int mLineNumber;
    private final int mTag;
    private final String mKey;
    private final String mLocation;
    private final boolean mIsRedirect;
    private final boolean mEncodeNull;

    public void decodeAllToJson(JSONObject parent, JSONObject jo, byte[] tlvBytes)
            throws JSONException, SerializationException {
        throw newTsonException("Unsupported feature");
    }

    public void decodeToJson(JSONObject parent, byte[] value)
            throws JSONException, SerializationException {
        throw newTsonException("Unsupported feature");
    }

    public byte[] encodeAllFromJson(JSONObject jo, JSONObject parent)
            throws JSONException, SerializationException {
        throw newTsonException("Unsupported feature");
    }

    public byte[] encodeFromJson(JSONObject parent) throws JSONException, SerializationException {
        throw newTsonException("Unsupported feature");
    }

    public void decodeAllToJson(JSONArray parent, byte[] tlvBytes)
            throws SerializationException, JSONException {
        throw newTsonException("Unsupported feature");
    }

    public void decodeToJson(JSONArray parent, byte[] value)
            throws SerializationException, JSONException {
        throw newTsonException("Unsupported feature");
    }

    public byte[] encodeAllFromJson(JSONArray jo) throws SerializationException, JSONException {
        throw newTsonException("Unsupported feature");
    }

    public byte[] encodeFromJson(JSONArray parent, int index)
            throws SerializationException, JSONException {
        throw newTsonException("Unsupported feature");
    }

    @Override
    public String toString() {
        return "element{" + "name='" + mName + '\'' + ", lineNumber=" + mLineNumber + '}';
    }

    public String requireKey() {
        // Keys made only of whitespace, such as " ", are rejected like null ones.
        if (mKey == null || mKey.trim().length() == 0) {
            throw newTsonException("key must be Non-empty string");
        }
        return mKey;
    }

    public int requireTag() {
        // The context decides the valid range; the -1 default from a missing tag attribute is
        // passed to it like any other value.
        if (mContext.isOutOfRange(mTag)) {
            throw newTsonException("tag is out of range");
        }
        return mTag;
    }

    public boolean getBoolean(XmlPullParser parser, String name) {
        return Boolean.parseBoolean(parser.getAttributeValue(null, name));
    }

    /**
     * A missing attribute makes parseInt throw NumberFormatException, which is caught, so def is
     * returned; any other failure also returns def.
     */
    public int getHexNumber(XmlPullParser parser, String name, int def) {
        try {
            return Integer.parseInt(parser.getAttributeValue(null, name), 16);
        } catch (Throwable th) {
            return def;
        }
    }

    public int getDigitalNumber(XmlPullParser parser, String name, int def) {
        try {
            return Integer.parseInt(parser.getAttributeValue(null, name), 10);
        } catch (Throwable th) {
            return def;
        }
    }

    /**
     * Returns root when there is no location, otherwise walks from parent along slash-separated
     * segments. Empty segments are skipped, so "/a//b/" acts as "a/b". On a missing segment it
     * adds an empty object when create is set, else returns null. For example "a/b" on {"a":{}}
     * returns null without create, and with create the a object gains "b":{} and that new object
     * is returned. A non-object value on the path is replaced when create is set.
     */
    public JSONObject searchParent(JSONObject root, JSONObject parent, boolean create)
            throws JSONException {
        if (mLocation == null || mLocation.isEmpty()) {
            return root;
        }
        String[] result = mLocation.split("/");
        JSONObject jo = parent;
        for (String child : result) {
            if (child.isEmpty()) {
                continue;
            }
            JSONObject tmp = jo.optJSONObject(child);
            if (tmp == null) {
                if (create) {
                    tmp = new JSONObject();
                    jo.put(child, tmp);
                } else {
                    return null;
                }
            }
            jo = tmp;
        }
        return jo;
    }

    public SerializationException newTsonException(String message) {
        return newTsonException(message, null);
    }

    public SerializationException newTsonException(String message, Throwable th) {
        // The message gains the element name and line, e.g. "tag is out of range (int8: 12)".
        return SerializationException.rethrow(
                message + " (" + mName + ": " + mLineNumber + ")", th);
    }

    /**
     * No checks at this level; subclasses may override.
     */
    public void selfCheck() {}

    /**
     * 元素类型：
     *
     * @return 元素类型
     */
    public abstract int getElementType();

    public abstract void addChild(int id, TsonElement tsonElement);

    public abstract Map<Integer, TsonElement> getChildMap();

    public String getString(XmlPullParser parser, String name) {
        return parser.getAttributeValue(null, name);
    }

    public TsonContext getContext() {
        return mContext;
    }

    public int getTag() {
        return mTag;
    }

    public String getKey() {
        return mKey;
    }

    public boolean isRedirect() {
        // The redirect attribute counts only for struct elements and is ignored on fields and
        // arrays.
        return getElementType() == TYPE_STRUCT && mIsRedirect;
    }

    public boolean isEncodeNull() {
        return mEncodeNull;
    }
}
