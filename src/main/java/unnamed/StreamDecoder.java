/*
 * Decodes input streams or byte arrays into DecodedBuffer values by writing them into a
 * PooledOutputStream backed by a shared BufferPool. Each decode method creates its own buffer,
 * fills it (through the StreamReader for streams, directly for arrays), converts it with
 * toDecodedBuffer, then closes it in a finally block. The buffer is therefore closed whether
 * decoding succeeds or throws.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamDecoder implements Decoder2 {
    public final BufferPool pool;

    public final StreamReader streamDecoder;

    public StreamDecoder(final BufferPool bufferPool, final StreamReader streamReader) {
        this.pool = bufferPool;
        this.streamDecoder = streamReader;
    }

    @Override
    public final DecodedBuffer decode(final InputStream inputStream) throws IOException {
        PooledOutputStream pooledOutputStream = this.newBuffer();
        try {
            this.streamDecoder.read(inputStream, pooledOutputStream);
            // The result is taken before the finally block closes the buffer, so the conversion
            // sees an open stream.
            return pooledOutputStream.toDecodedBuffer();
        } finally {
            pooledOutputStream.close();
        }
    }

    @Override
    public final DecodedBuffer decodeWithSize(final InputStream inputStream, final int n) throws IOException {
        // n only sets the buffer's starting capacity and is not passed to the reader.
        PooledOutputStream buffer = newBufferWithCapacity(n);
        try {
            this.streamDecoder.read(inputStream, buffer);
            return buffer.toDecodedBuffer();
        } finally {
            buffer.close();
        }
    }

    @Override
    public final PooledOutputStream newBuffer() {
        return new PooledOutputStream(this.pool);
    }

    @Override
    public final DecodedBuffer decodeBytes(final byte[] b) {
        // The capacity equals the array length, so an empty array gets a zero-capacity buffer and
        // writes nothing.
        PooledOutputStream buffer = newBufferWithCapacity(b.length);
        try {
            buffer.write(b, 0, b.length);
            return buffer.toDecodedBuffer();
        } catch (IOException e) {
            ErrorLogger.log(e);
            throw null;
        } finally {
            buffer.close();
        }
    }

    @Override
    public final PooledOutputStream newBufferWithCapacity(final int n) {
        return new PooledOutputStream(this.pool, n);
    }
}
