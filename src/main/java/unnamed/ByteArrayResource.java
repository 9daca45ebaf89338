package unnamed;

import androidx.annotation.NonNull;

public final class ByteArrayResource implements jo2<byte[]> {
    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        CommonUtils2.checkNotNull(data);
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
    public final Class<byte[]> a() {
        return byte[].class;
    }

    @Override
    public final void recycle() {
    }
}
