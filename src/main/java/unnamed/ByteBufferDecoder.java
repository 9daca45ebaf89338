/*
 * Adapts a Glide Downsampler to the ResourceDecoder contract for ByteBuffer sources: it accepts
 * every source and passes each decode to the wrapped Downsampler with the requested width, height
 * and options.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferDecoder implements ResourceDecoder {
    public final Downsampler decoderHelper;

    public ByteBufferDecoder(Downsampler helper) {
        this.decoderHelper = helper;
    }

    @Override // unnamed.ResourceDecoder
    public final boolean handles(@NonNull Object source, @NonNull Options options) throws IOException {
        // Accepts any source without inspecting it, so a source that is not a ByteBuffer fails
        // later in decode with a ClassCastException.
        return true;
    }

    @Override // unnamed.ResourceDecoder
    public final Resource decode(@NonNull Object source, int i, int i2, @NonNull Options options) throws IOException {
        ByteBuffer byteBuffer = (ByteBuffer) source;
        Downsampler helper = this.decoderHelper;
        return helper.decode(byteBuffer, i, i2, options);
    }
}
