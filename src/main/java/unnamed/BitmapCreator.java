/*
 * Abstract factory for bitmaps of a given size and config, returned as closeable references.
 */
package unnamed;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;

public abstract class BitmapCreator {
    public abstract CloseableReference<Bitmap> createBitmap(int width, int height, Bitmap.Config config);
}
