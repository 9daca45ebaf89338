/*
 * Reads and writes a tag-length-value block. The first byte holds a 7-bit tag with a struct flag
 * in its high bit, then comes a base-128 length, then the value bytes. The buffer constructor
 * parses these in that order and the other constructor builds a block from parts plus flag bits.
 * toByteArray reverses the parse.
 */
package com.hihonor.serialization.bytes.stream.block;

import com.hihonor.serialization.bytes.data.SerializationException;

import java.nio.ByteBuffer;

/**
 * Tag-Length-Value 数据块：
 *
 * <ul>
 *   <li>T/L 属于无符号整数
 *   <li>V 为任意个字节
 * </ul>
 *
 */
public class TlvBlock extends ByteBlock {

    private final byte mTag;
    private final byte[] mValue;
    private final boolean mIsStruct;
    private final boolean mEncodeNull;

    /**
     * Bit flags combined in the flags argument of the second constructor, e.g. FLAG_STRUCT |
     * FLAG_ENCODE_NULL is 3 and sets both.
     */
    public static final int FLAG_STRUCT = 1 << 0;
    public static final int FLAG_ENCODE_NULL = 1 << 1;

    public TlvBlock(ByteBuffer buffer) throws SerializationException {
        super(buffer);
        byte type = buffer.get();
        int length = bytesToLength(buffer);
        // Rejects a length larger than the bytes left, and also a negative one, which a long run
        // of continuation bytes can produce by shifting bits into the sign.
        if (length < 0 || length > buffer.remaining()) {
            throw new SerializationException("Illegal TLV length");
        }
        mIsStruct = (type & 0x80) != 0;
        // Parsed blocks always keep encoding when empty, so re-serializing an empty parsed block
        // still writes its tag and a zero length.
        mEncodeNull = true;
        mTag = (byte) (type & 0x7f);
        mValue = new byte[length];
        buffer.get(mValue);
    }

    public TlvBlock(byte tag, byte[] value, int flags) {
        super(null);
        mIsStruct = (flags & FLAG_STRUCT) != 0;
        mEncodeNull = (flags & FLAG_ENCODE_NULL) != 0;
        mTag = tag;
        // A null value becomes an empty array, so toByteArray can always read its length.
        mValue = value == null ? new byte[0] : value;
    }

    private static final int MASK_7F = 0x7f;
    private static final int MASK_80 = 0x80;

    /**
     * Decodes a big-endian base-128 length: each byte adds its low 7 bits, and a set high bit
     * means another byte follows; e.g. 0x81 0x00 gives 1 << 7 | 0 = 128.
     */
    private int bytesToLength(ByteBuffer buffer) {
        byte b;
        int value = 0;
        do {
            b = buffer.get();
            value = value << 7 | (b & MASK_7F);
        } while ((b & MASK_80) != 0);
        return value;
    }

    /**
     * Encodes the inverse of bytesToLength, filling a 5-byte scratch array from the end. The least
     * significant 7-bit group goes last without the continuation bit and earlier groups carry it,
     * e.g. 128 becomes 0x81 0x00. The used tail is then copied out.
     */
    private byte[] lengthToBytes(int length) {
        byte[] buf = new byte[5];
        int offset = 0;
        do {
            int i = buf.length - offset - 1;
            if (offset > 0) {
                buf[i] = (byte) ((length & MASK_7F) | MASK_80);
            } else {
                buf[i] = (byte) (length & MASK_7F);
            }
            offset += 1;
            length >>= 7;
        } while (length != 0);
        if (offset == buf.length) {
            return buf;
        }
        byte[] temp = new byte[offset];
        System.arraycopy(buf, buf.length - offset, temp, 0, offset);
        return temp;
    }

    public byte getTag() {
        return mTag;
    }

    public byte[] getValue() {
        return mValue;
    }

    public boolean isStruct() {
        return mIsStruct;
    }

    @Override
    public byte[] toByteArray() {
        // An empty value with encode-null off yields no bytes at all, so the whole block is left
        // out of the output.
        if (mValue.length == 0 && !mEncodeNull) {
            return new byte[0];
        }
        byte[] length = lengthToBytes(mValue.length);
        ByteBuffer buffer = ByteBuffer.allocate(1 + length.length + mValue.length);
        // The struct flag is put back into the high bit, which the parser strips with the 0x7f
        // mask.
        buffer.put(mIsStruct ? (byte) (mTag | MASK_80) : mTag);
        buffer.put(length);
        buffer.put(mValue);
        return buffer.array();
    }
}
