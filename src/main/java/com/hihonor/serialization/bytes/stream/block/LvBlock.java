/*
 * Holds a byte string that is prefixed by a one-byte length. It is either read from a buffer or
 * built from an array, and it writes back the length byte followed by the bytes.
 */
package com.hihonor.serialization.bytes.stream.block;

import java.nio.ByteBuffer;

/**
 * Length-Value 数据块：
 *
 * <ul>
 *   <li>L 为 1字节，属于无符号整数
 *   <li>V 为任意个字节
 * </ul>
 *
 */
public class LvBlock extends ByteBlock {

    private final byte[] mValue;

    public LvBlock(ByteBuffer buffer) {
        super(buffer);
        // The length byte is read as unsigned, so 0xFF gives a 255-byte value; buffer.get(mValue)
        // throws if fewer bytes remain.
        mValue = new byte[Byte.toUnsignedInt(buffer.get())];
        buffer.get(mValue);
    }

    public LvBlock(byte[] value) {
        super(null);
        // Lengths above 255 are rejected because a single length byte cannot hold them.
        if (value != null && value.length > 255) {
            throw new IllegalArgumentException("value length exceeds 255 bytes: " + value.length);
        }
        mValue = value;
    }

    public byte[] getValue() {
        return mValue;
    }

    @Override
    public byte[] toByteArray() {
        ByteBuffer buffer = ByteBuffer.allocate(1 + mValue.length);
        // The cast keeps the low 8 bits, so a length of 200 is written as 0xC8 and read back
        // unsigned as 200.
        buffer.put((byte) mValue.length);
        buffer.put(mValue);
        return buffer.array();
    }
}
