/*
 * Adds an abstract getBitmap accessor to Fresco's CloseableImage base class.
 */
package unnamed;

import com.facebook.imagepipeline.image.CloseableImage;

import android.graphics.Bitmap;

public abstract class CloseableBitmapImage extends CloseableImage {
    public abstract Bitmap getBitmap();
}
