/*
 * Decoder that accepts any ByteBufferWrapper source and passes its data, with the bitmap pool kept
 * from construction, to lj.b for the decoded result.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

public final class ByteBufferResourceDecoder implements oo2 {
    public final BitmapPool2 pool;

    public ByteBufferResourceDecoder(BitmapPool2 pool) {
        this.pool = pool;
    }

    @Override
    public final boolean a(@NonNull Object obj, @NonNull q22 options) throws IOException {
        // The cast is the only check made on the input; every wrapper is accepted.
        ByteBufferWrapper byteBuffer = (ByteBufferWrapper) obj;
        return true;
    }

    @Override
    public final jo2 b(@NonNull Object obj, int width, int height, @NonNull q22 options) throws IOException {
        return lj.b(((ByteBufferWrapper) obj).getData(), this.pool);
    }
}
