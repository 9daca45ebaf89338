/*
 * Converts one numeric field between raw bytes and a JSON value, leaving the byte layout to
 * converters the subclass supplies. Decoding runs bytesToNumber, which picks the signed or
 * unsigned converter by isSignedNumber and applies the byte order fixed at construction. The
 * result then passes through numberOrString before it goes into the parent object or array.
 * Encoding reads the JSON value as text, lets the subclass's matchNumber parse and range-check it,
 * and hands the result to the same converter choice.
 */
package com.hihonor.serialization.tson.core;

import com.hihonor.serialization.bytes.data.ByteOrder;
import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.bytes.number.AbsInt;
import com.hihonor.serialization.bytes.number.AbsNumber;
import com.hihonor.serialization.tson.TsonContext;

import java.math.BigInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * {@link TsonField} of a signed or unsigned number
 */
public abstract class TsonNumber<T extends Number & Comparable<T>, K extends Number & Comparable<K>>
        extends TsonField {

    /**
     * A long holds at most 63 value bits. An unsigned 64-bit value of 2^63 has bitLength 64 and is
     * written as the string "9223372036854775808", while 2^63 - 1 has bitLength 63 and stays
     * numeric.
     */
    private final int MAX_BIT_LENGTH = 63;

    private final ByteOrder mByteOrder;

    public TsonNumber(TsonContext context, XmlPullParser tsonInfo) {
        super(context, tsonInfo);
        // The "byte_order" attribute of the field's XML element picks the order, and any value
        // other than these two names falls back to the context's default order.
        String order = getString(tsonInfo, "byte_order");
        if ("big_endian".equals(order)) {
            mByteOrder = ByteOrder.BIG_ENDIAN;
        } else if ("little_endian".equals(order)) {
            mByteOrder = ByteOrder.LITTLE_ENDIAN;
        } else {
            mByteOrder = context.getDefaultOrder();
        }
    }

    @Override
    public void decodeToJson(JSONObject parent, byte[] data)
            throws JSONException, SerializationException {
        // Null or empty data yields null, so the key is left out of the parent rather than being
        // written as zero.
        T num = bytesToNumber(data);
        if (num != null) {
            parent.put(getKey(), numberOrString(num));
        }
    }

    @Override
    public byte[] encodeFromJson(JSONObject parent)
            throws JSONException, SerializationException {
        String number = parent.getString(getKey());
        return numberToBytes(number);
    }

    @Override
    public byte[] encodeFromJson(JSONArray parent, int index)
            throws SerializationException, JSONException {
        String number = parent.getString(index);
        return numberToBytes(number);
    }

    @Override
    public void decodeToJson(JSONArray parent, byte[] data)
            throws SerializationException, JSONException {
        T num = bytesToNumber(data);
        if (num != null) {
            parent.put(numberOrString(num));
        }
    }

    /**
     * Numbers wider than 63 bits are returned as string to keep their exact value.
     */
    private Object numberOrString(Number num) {
        if (num instanceof BigInteger && ((BigInteger) num).bitLength() > MAX_BIT_LENGTH) {
            return num.toString();
        }
        return num;
    }

    private T bytesToNumber(byte[] data) {
        if (data == null || data.length == 0) return null;
        if (isSignedNumber()) {
            return signedNumber().byteOrder(mByteOrder).toSignedNumber(data);
        } else {
            return unsignedNumber().byteOrder(mByteOrder).toUnsignedNumber(data);
        }
    }

    private byte[] numberToBytes(String number) {
        if (isSignedNumber()) {
            return signedNumber().byteOrder(mByteOrder).fromSignedNumber(matchNumber(number));
        } else {
            return unsignedNumber().byteOrder(mByteOrder).fromUnsignedNumber(matchNumber(number));
        }
    }

    /**
     * Whether this number is signed
     */
    public abstract boolean isSignedNumber();

    public abstract AbsNumber<T> signedNumber();

    public abstract T matchNumber(String number);

    /**
     * Converter used when this number is unsigned.
     */
    public abstract AbsInt<K, T> unsignedNumber();

    /**
     * Both bounds are inclusive: val 65536 with max 65535 makes max.compareTo(val) negative and
     * throws, while 65535 passes.
     */
    public T requireRange(T val, T min, T max) {
        if (val.compareTo(min) < 0 || max.compareTo(val) < 0) {
            throw new SerializationException(val + " is out of range");
        }
        return val;
    }
}
