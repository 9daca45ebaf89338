/*
 * Growable byte sink that pairs with ByteStreamReader: each method appends encoded bytes in call
 * order and returns this for chaining, and toByteArray takes everything written so far.
 */
package com.hihonor.serialization.bytes.stream;

import com.hihonor.serialization.bytes.number.BinaryInteger;
import com.hihonor.serialization.bytes.number.BinaryNumber;
import com.hihonor.serialization.bytes.stream.block.ByteBlock;

import java.io.ByteArrayOutputStream;

public class ByteStreamWriter {

    private final ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();

    public ByteStreamWriter write(byte b) {
        this.mOutputStream.write(b);
        return this;
    }

    public ByteStreamWriter write(byte[] bArr) {
        write(bArr, 0, bArr.length);
        return this;
    }

    public ByteStreamWriter write(byte[] bArr, int i, int i2) {
        // i is the offset and i2 is the count of bytes copied from bArr.
        this.mOutputStream.write(bArr, i, i2);
        return this;
    }

    public byte[] toByteArray() {
        // Returns a fresh copy, so later writes do not change an array that was already taken.
        return this.mOutputStream.toByteArray();
    }

    public ByteStreamWriter writeByteBlock(ByteBlock byteBlock) {
        return write(byteBlock.toByteArray());
    }

    public <T extends Number> ByteStreamWriter writeNumber(BinaryNumber<T> binaryNumber, T t) {
        write(binaryNumber.fromSignedNumber(t));
        return this;
    }

    public <T extends Number, K extends Number> ByteStreamWriter writeUnsignedInt(BinaryInteger<T, K> binaryInteger, K k) {
        // Values outside the unsigned range wrap as the codec's fromUnsignedNumber does; for
        // example, Int8 given 256 writes 00.
        write(binaryInteger.fromUnsignedNumber(k));
        return this;
    }

}
