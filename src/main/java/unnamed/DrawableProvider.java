package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Decides per decoded image whether it can render it, and supplies the drawable.
 */
public interface DrawableProvider {
  boolean isSupported(DecodedImage image);

  Drawable getDrawable(DecodedImage image);
}
