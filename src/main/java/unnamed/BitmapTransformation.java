package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * A Glide bitmap transformation whose subclasses take the pool as a BitmapPool2.
 */
public abstract class BitmapTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    public abstract Bitmap transform(@NonNull BitmapPool2 bitmapPool, @NonNull Bitmap bitmap, int outWidth, int outHeight);

    @Override
    protected final Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        return transform(new BitmapPool2() {
            @Override
            public void trimMemory(int level) {
                pool.trimMemory(level);
            }

            @Override
            public void clearMemory() {
                pool.clearMemory();
            }

            @NonNull
            @Override
            public Bitmap get(int width, int height, Bitmap.Config config) {
                return pool.get(width, height, config);
            }

            @Override
            public void put(Bitmap bitmap) {
                pool.put(bitmap);
            }

            @NonNull
            @Override
            public Bitmap getDirty(int width, int height, Bitmap.Config config) {
                return pool.getDirty(width, height, config);
            }
        }, bitmap, outWidth, outHeight);
    }
}
