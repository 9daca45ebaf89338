/*
 * Turns a Fresco CloseableImage into a Drawable, with isSupported reporting whether getDrawable
 * applies to an image.
 */
package unnamed;

import com.facebook.imagepipeline.image.CloseableImage;

import android.graphics.drawable.Drawable;

public interface DrawableProvider {
  boolean isSupported(CloseableImage image);

  Drawable getDrawable(CloseableImage image);
}
