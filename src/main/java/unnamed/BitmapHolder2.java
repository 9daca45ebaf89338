package unnamed;

import android.graphics.Bitmap;

/**
 * Subclasses supply the Bitmap that backs this image.
 */
public abstract class BitmapHolder2 extends BaseImage {
    public abstract Bitmap getBitmap();
}
