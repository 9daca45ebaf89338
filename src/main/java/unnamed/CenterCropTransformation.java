/*
 * Center-crops a bitmap for an image pipeline. It scales the source uniformly until it covers the
 * requested size, shifts it so the overflow is split evenly on both sides, and draws it into a
 * pooled bitmap through BitmapFitter. The cache key, equals and hashCode treat every instance as
 * the same transformation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class CenterCropTransformation extends BitmapTransformation {
    /**
     * Fixed identifier fed into the disk cache key, so cached results of this crop are kept apart
     * from those of other transformations.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(DigestKey.UTF_8);

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public final Bitmap transform(@NonNull BitmapPool2 bitmapPool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        Paint paint = BitmapFitter.paint;
        if (bitmap.getWidth() != outWidth || bitmap.getHeight() != outHeight) {
            // Scale to fill the target size and center the part that overflows
            Matrix matrix = new Matrix();
            float xPadding = 0.0f;
            float scale;
            float yPadding;
            // Cross-multiplying compares aspect ratios without division. For a 200x100 source into
            // 100x100 the source is wider, so scale is 1 and xPadding is -50, shifting the image
            // left to center it.
            if (bitmap.getWidth() * outHeight > bitmap.getHeight() * outWidth) {
                scale = (float) outHeight / bitmap.getHeight();
                xPadding = (outWidth - (bitmap.getWidth() * scale)) * 0.5f;
                yPadding = 0.0f;
            } else {
                scale = (float) outWidth / bitmap.getWidth();
                yPadding = (outHeight - (bitmap.getHeight() * scale)) * 0.5f;
            }
            matrix.setScale(scale, scale);
            matrix.postTranslate((int) (xPadding + 0.5f), (int) (yPadding + 0.5f));
            // Falls back to ARGB_8888 when the source reports no config.
            Bitmap transformed = bitmapPool.get(outWidth, outHeight, bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
            transformed.setHasAlpha(bitmap.hasAlpha());
            BitmapFitter.fit(bitmap, transformed, matrix);
            return transformed;
        }
        // A source already at the target size is returned unchanged, with no pooled bitmap taken.
        return bitmap;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof CenterCropTransformation;
    }

    @Override
    public final int hashCode() {
        return -599754482;
    }
}
