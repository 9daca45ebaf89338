/*
 * Bitmap pool that keeps nothing: every get allocates a new bitmap and put recycles the given
 * bitmap at once.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class DefaultBitmapPool implements BitmapPool2 {
    @Override
    public final void clearMemory() {
    }

    @Override
    @NonNull
    public final Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    @NonNull
    public final Bitmap getDirty(int width, int height, Bitmap.Config config) {
        // Allocates a new bitmap exactly as get does.
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        // After this call the bitmap cannot be drawn, so callers must not use it again.
        bitmap.recycle();
    }

    @Override
    public final void trimMemory(int size) {
    }
}
