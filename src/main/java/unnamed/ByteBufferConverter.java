/*
 * Converter for the byte-array loader that wraps the array in a ByteBuffer without copying it, so
 * later writes to the array show through.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferConverter implements ByteArrayLoader.ByteArrayConverter<ByteBuffer> {
    @Override // unnamed.ByteArrayLoader.ByteArrayConverter
    public final ByteBuffer convert(byte[] bArr) {
        return ByteBuffer.wrap(bArr);
    }

    @Override // unnamed.ByteArrayLoader.ByteArrayConverter
    public final Class<ByteBuffer> getDataClass() {
        return ByteBuffer.class;
    }
}
