/*
 * Sequential reader over one wrapped ByteBuffer: each read consumes from the shared position, so
 * the read calls must follow the order the data was written. Number reads set that codec's byte
 * order on the buffer, and the setting remains for later reads, including a ByteBlock built on the
 * same buffer.
 */
package com.hihonor.serialization.bytes.stream;

import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.bytes.number.BinaryInteger;
import com.hihonor.serialization.bytes.number.BinaryNumber;
import com.hihonor.serialization.bytes.stream.block.ByteBlock;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;

public class ByteStreamReader {

    private final ByteBuffer mByteBuffer;

    public ByteStreamReader(byte[] bytes) {
        this(bytes, 0, bytes.length);
    }

    public ByteStreamReader(byte[] bytes, int startPos, int endPos) {
        this.mByteBuffer = ByteBuffer.wrap(bytes, startPos, endPos);
    }

    public byte read() {
        // Throws BufferUnderflowException when no bytes remain.
        return this.mByteBuffer.get();
    }

    public byte[] read(int i) {
        byte[] bArr = new byte[i];
        // If fewer than i bytes remain, this throws BufferUnderflowException and the position does
        // not move; a negative i fails earlier, when the array is created.
        this.mByteBuffer.get(bArr);
        return bArr;
    }

    public <T extends ByteBlock> T readByteBlock(Class<T> cls) throws SerializationException {
        try {
            // The block type must declare a constructor taking a ByteBuffer, and that constructor
            // receives this reader's own buffer, so its relative reads advance this reader.
            Constructor<T> declaredConstructor = cls.getDeclaredConstructor(ByteBuffer.class);
            declaredConstructor.setAccessible(true);
            return declaredConstructor.newInstance(this.mByteBuffer);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            // Exceptions thrown inside the constructor arrive wrapped in
            // InvocationTargetException; only the text of the caught exception is carried over.
            throw new SerializationException(e.toString());
        }
    }

    public <T extends Number> T readNumber(BinaryNumber<T> binaryNumber) {
        return binaryNumber.toSignedNumber(this.mByteBuffer);
    }

    public <T extends Number, K extends Number> K readUnsignedInt(BinaryInteger<T, K> binaryInteger) {
        return binaryInteger.toUnsignedNumber(this.mByteBuffer);
    }

    public int remaining() {
        return this.mByteBuffer.remaining();
    }

    public boolean hasRemaining() {
        return this.mByteBuffer.hasRemaining();
    }

}
