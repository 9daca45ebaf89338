/*
 * Wraps a non-null byte array as a Glide resource whose value is the array itself and whose size
 * is its length in bytes; recycling does nothing.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;

public final class ByteArrayResource implements Resource {
    public final byte[] data;

    /**
     * A null array is rejected here, so get and getSize can use the field without a null check.
     */
    public ByteArrayResource(byte[] data) {
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    @Override
    @NonNull
    public final Object get() {
        return this.data;
    }

    @Override
    public final int getSize() {
        return this.data.length;
    }

    @Override
    @NonNull
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public final void recycle() {
    }
}
