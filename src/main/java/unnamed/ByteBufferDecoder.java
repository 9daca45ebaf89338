package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferDecoder implements ResourceDecoder {
    public final BitmapDownsampler decoderHelper;

    public ByteBufferDecoder(BitmapDownsampler helper) {
        this.decoderHelper = helper;
    }

    @Override // unnamed.ResourceDecoder
    public final boolean canDecode(@NonNull Object source, @NonNull Options options) throws IOException {
        return true;
    }

    @Override // unnamed.ResourceDecoder
    public final Resource decode(@NonNull Object source, int i, int i2, @NonNull Options options) throws IOException {
        ByteBuffer byteBuffer = (ByteBuffer) source;
        BitmapDownsampler helper = this.decoderHelper;
        // Wraps the buffer in a reader that shares the helper's array pool and parsers, and passes
        // the shared empty callbacks.
        return helper.decode(new ImageSourceReader.ByteBufferReader(helper.arrayPool, byteBuffer, helper.parsers), i, i2, options, BitmapDownsampler.EMPTY_CALLBACKS);
    }
}
