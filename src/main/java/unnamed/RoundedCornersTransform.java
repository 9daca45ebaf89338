package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounds the corners of a bitmap with one radius in pixels.
 */
public final class RoundedCornersTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    private static final byte[] ID_BYTES = "unnamed.RoundedCornersTransform".getBytes(DigestKey.UTF_8);
    public final int radius;

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, bitmap, radius);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RoundedCornersTransform && ((RoundedCornersTransform) obj).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID_BYTES.length * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
