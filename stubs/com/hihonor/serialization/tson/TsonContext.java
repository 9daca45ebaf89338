// Stand-in for the vendor TSON library (com.hihonor.serialization), not served: written from the
// callers in the first commit (Tson, TsonElement, TsonNumber and its subclasses).
package com.hihonor.serialization.tson;

import com.hihonor.serialization.bytes.data.ByteOrder;
import com.hihonor.serialization.bytes.number.Float32;
import com.hihonor.serialization.bytes.number.Float64;
import com.hihonor.serialization.bytes.number.Int16;
import com.hihonor.serialization.bytes.number.Int32;
import com.hihonor.serialization.bytes.number.Int64;
import com.hihonor.serialization.bytes.number.Int8;

/** Shared state of one Tson: the default byte order, the tag range and the number codecs. */
public class TsonContext {
    /** Tags take the low 7 bits of a TLV type byte (TlvBlock). */
    private static final int MAX_TAG = 0x7F;

    private final ByteOrder mDefaultOrder;
    private final Int8 mInt8 = new Int8();
    private final Int16 mInt16 = new Int16();
    private final Int32 mInt32 = new Int32();
    private final Int64 mInt64 = new Int64();
    private final Float32 mFloat32 = new Float32();
    private final Float64 mFloat64 = new Float64();

    public TsonContext(ByteOrder defaultOrder) {
        mDefaultOrder = defaultOrder;
    }

    public ByteOrder getDefaultOrder() {
        return mDefaultOrder;
    }

    public boolean isOutOfRange(int tag) {
        return tag < 0 || tag > MAX_TAG;
    }

    public Int8 int8() {
        return mInt8;
    }

    public Int16 int16() {
        return mInt16;
    }

    public Int32 int32() {
        return mInt32;
    }

    public Int64 int64() {
        return mInt64;
    }

    public Float32 float32() {
        return mFloat32;
    }

    public Float64 float64() {
        return mFloat64;
    }
}
