// Stand-in for the vendor TSON library (com.hihonor.serialization), not served: written from the
// callers in the first commit (Int8..Float64, AbsInt, TsonNumber).
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;

/** A number codec in both byte orders; byteOrder picks one. */
public abstract class AbsNumber<T extends Number> {
    private final BinaryNumber<T> mBigEndian;
    private final BinaryNumber<T> mLittleEndian;

    public AbsNumber(BinaryNumber<T> bigEndian, BinaryNumber<T> littleEndian) {
        mBigEndian = bigEndian;
        mLittleEndian = littleEndian;
    }

    public BinaryNumber<T> bigEndian() {
        return mBigEndian;
    }

    public BinaryNumber<T> littleEndian() {
        return mLittleEndian;
    }

    public BinaryNumber<T> byteOrder(ByteOrder byteOrder) {
        return byteOrder == ByteOrder.LITTLE_ENDIAN ? littleEndian() : bigEndian();
    }
}
