/*
 * A bitmap transformation that hands fitting to BitmapFitter.fit with the pool and the target
 * width and height. All instances are interchangeable: equals accepts any instance, hashCode is
 * one constant, and the cache key always gets the same fixed bytes.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class FitCenterTransform extends BitmapTransformation {
    public static final byte[] idBytes = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(DigestKey.charset);

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof FitCenterTransform;
    }

    @Override
    public final int hashCode() {
        return 1572326941;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    @Override
    public final Bitmap transform(@NonNull BitmapPool2 bitmapPool2, @NonNull Bitmap bitmap, int i, int i2) {
        return BitmapFitter.fit(bitmapPool2, bitmap, i, i2);
    }
}
