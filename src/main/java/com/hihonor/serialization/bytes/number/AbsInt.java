/*
 * Base for the integer codecs that fixes the byte-order accessors to return BinaryInteger, so
 * callers reach the unsigned conversions without casting themselves.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.data.ByteOrder;

public abstract class AbsInt<T extends Number, K extends Number> extends AbsNumber<T> {

    /**
     * These casts rest on the constructor admitting only BinaryInteger instances to the base
     * class.
     */
    @Override
    public BinaryInteger<T, K> bigEndian() {
        return (BinaryInteger<T, K>) super.bigEndian();
    }

    @Override
    public BinaryInteger<T, K> byteOrder(ByteOrder byteOrder) {
        return (BinaryInteger<T, K>) super.byteOrder(byteOrder);
    }

    @Override
    public BinaryInteger<T, K> littleEndian() {
        return (BinaryInteger<T, K>) super.littleEndian();
    }

    public AbsInt(BinaryInteger<T, K> binaryNumber, BinaryInteger<T, K> obj) {
        super(binaryNumber, obj);
    }

}
