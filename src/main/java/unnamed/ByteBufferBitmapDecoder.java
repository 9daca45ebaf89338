/*
 * Adapts Glide's ImageDecoder-based bitmap decoder to take a ByteBuffer source, on API 28 and
 * later.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;

import android.graphics.ImageDecoder;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.ByteBuffer;

@RequiresApi(api = 28)
public final class ByteBufferBitmapDecoder implements ResourceDecoder {
    public final BitmapImageDecoderResourceDecoder decoder = new BitmapImageDecoderResourceDecoder();

    @Override
    public final boolean handles(@NonNull Object source, @NonNull Options options) throws IOException {
        // Claims every source; decode casts it to ByteBuffer, so any other type fails there.
        return true;
    }

    @Override
    public final Resource decode(@NonNull Object source, int width, int height, @NonNull Options options) throws IOException {
        // Width and height are passed through unchanged as the requested target size.
        return decoder.decode(ImageDecoder.createSource((ByteBuffer) source), width, height, options);
    }
}
