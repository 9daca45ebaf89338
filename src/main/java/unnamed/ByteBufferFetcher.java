/*
 * Wraps a ByteBuffer as a Glide DataRewinder so the same buffer can be read again from its start.
 * The nested factory builds one wrapper per buffer and reports ByteBuffer as the data type it
 * handles.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferFetcher implements DataRewinder<ByteBuffer> {
    public final ByteBuffer buffer;

    @Override
    public final void cleanup() {
    }

    public ByteBufferFetcher(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    @NonNull
    public final ByteBuffer rewindAndGet() throws IOException {
        ByteBuffer byteBuffer = this.buffer;
        // Moving the position back to zero lets a decoder read the whole buffer again after an
        // earlier read advanced it. The limit is left unchanged, and the stored buffer object
        // itself is returned.
        byteBuffer.position(0);
        return byteBuffer;
    }

    public static final class ByteBufferFetcherFactory implements DataRewinder.Factory<ByteBuffer> {
        @Override
        @NonNull
        public final DataRewinder<ByteBuffer> build(ByteBuffer byteBuffer) {
            return new ByteBufferFetcher(byteBuffer);
        }

        @Override
        @NonNull
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
