/*
 * Applies a bitmap transformation to an animated GIF drawable. It runs the transformation on the
 * first frame, then hands the transformation and the transformed frame to the drawable, and
 * returns the same resource rather than a new one. The cache key, equality and hash code delegate
 * to the wrapped bitmap transformation, so two wrappers match when their inner transformations do.
 */
package unnamed;

import android.content.Context;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Preconditions;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.security.MessageDigest;

public final class GifDrawableTransformation implements Transformation<GifDrawable> {
    public final Transformation<Bitmap> frameTransformation;

    public GifDrawableTransformation(Transformation<Bitmap> referenceTransformation) {
        // Rejects a null inner transformation at construction, so later calls use it without
        // checks.
        Preconditions.checkNotNull(referenceTransformation);
        this.frameTransformation = referenceTransformation;
    }

    @Override
    @NonNull
    public final Resource transform(@NonNull Context context, @NonNull Resource resource, int outWidth, int outHeight) {
        GifDrawable gifDrawable = (GifDrawable) resource.get();
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap firstFrame = gifDrawable.getFirstFrame();
        // Wraps the first frame together with the pool so it can be passed to the bitmap
        // transformation as a resource.
        BitmapResource bitmapResource = new BitmapResource(firstFrame, bitmapPool);
        Transformation<Bitmap> transformation = this.frameTransformation;
        Resource transform = transformation.transform(context, bitmapResource, outWidth, outHeight);
        // The temporary wrapper is recycled only when the transformation produced a different
        // resource. If the same one came back, recycling it would release the bitmap that is about
        // to be used.
        if (!bitmapResource.equals(transform)) {
            bitmapResource.recycle();
        }
        gifDrawable.setFrameTransformation(transformation, (Bitmap) transform.get());
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        this.frameTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof GifDrawableTransformation) {
            GifDrawableTransformation gifDrawableTransformation = (GifDrawableTransformation) obj;
            return this.frameTransformation.equals(gifDrawableTransformation.frameTransformation);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.frameTransformation.hashCode();
    }
}
