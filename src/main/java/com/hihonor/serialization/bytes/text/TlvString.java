/*
 * Renders TLV bytes as indented text, one line per block, showing the type byte in hex and the
 * length as four decimal digits. A type with its high bit set and a non-empty value is treated as
 * a nested structure. For it the buffer limit is narrowed to that value and the same method
 * recurses with four more spaces of indent. Other blocks print their value as space-separated hex.
 */
package com.hihonor.serialization.bytes.text;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Locale;

public class TlvString {
    private static final String SEPARATOR = System.lineSeparator();
    private final HexString mHexString = new HexString().delimiter(" ");

    public String format(String hex) {
        byte[] bytes = mHexString.fromHexString(hex);
        return format(bytes);
    }

    public String format(byte[] bytes) {
        return format(bytes, 0, bytes.length);
    }

    public String format(byte[] bytes, int offset, int length) {
        // wrap sets the position to offset and the limit to offset plus length, so only that slice
        // is walked.
        ByteBuffer buffer = ByteBuffer.wrap(bytes, offset, length);
        StringBuilder builder = new StringBuilder();
        format(buffer, builder, "");
        return builder.toString();
    }

    private void format(ByteBuffer buffer, StringBuilder builder, String indent) {
        while (buffer.hasRemaining()) {
            byte type = buffer.get();
            int length = readLength(buffer);
            // A length past the remaining bytes throws IndexOutOfBoundsException before any value
            // is read for that block.
            if (length < 0 || length > buffer.remaining()) {
                throw new IndexOutOfBoundsException();
            }
            // Zero-length blocks print only type and length, even when the struct bit is set,
            // since there is nothing to recurse into.
            if (length == 0) {
                append(builder, "%s%02X ->(%04d)%s", indent, type, length, SEPARATOR);
                continue;
            }
            if ((type & 0x80) != 0) {
                // 结构
                append(builder, "%s%02X:(%04d)%s", indent, type, length, SEPARATOR);
                // The outer limit is saved and restored after recursion. The inner loop stops at
                // the narrowed limit, which leaves the position just past the struct so the outer
                // loop resumes there.
                int limit = buffer.limit();
                ((Buffer) buffer).limit(buffer.position() + length);
                // 嵌套迭代子结构
                format(buffer, builder, indent + "    ");
                ((Buffer) buffer).limit(limit);
                continue;
            }
            byte[] value = new byte[length];
            buffer.get(value);
            append(
                builder, "%s%02X ->(%04d)%s%s", indent, type, length, mHexString.toHexString(value), SEPARATOR);
        }
    }

    private void append(StringBuilder builder, String pattern, Object... args) {
        builder.append(String.format(Locale.ROOT, pattern, args));
    }

    private static final int MASK_7F = 0x7F;
    private static final int MASK_80 = 0x80;

    /**
     * Same base-128 length decoding as TlvBlock, e.g. 0x82 0x01 gives 2 << 7 | 1 = 257.
     */
    private int readLength(ByteBuffer buffer) {
        byte b;
        int value = 0;
        do {
            b = buffer.get();
            value = value << 7 | (b & MASK_7F);
        } while ((b & MASK_80) != 0);
        return value;
    }
}
