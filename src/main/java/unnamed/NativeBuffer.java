/*
 * Declares a sized buffer with an address that can be read and written by offset, viewed as a
 * ByteBuffer, filled from another buffer, and closed.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface NativeBuffer {

    ByteBuffer asByteBuffer();

    long getAddress();

    long getNativeAddress() throws UnsupportedOperationException;

    boolean isClosed();

    byte getByte(int i);

    int readBytes(int offset, int size, byte[] dest, int destOffset);

    int writeBytes(int offset, int size, byte[] src, int srcOffset);

    int getSize();

    void copyFrom(NativeBuffer source, int offset);

    void close();
}
