/*
 * Abstract holder exposing a coil ImageRequest and a Drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class DrawableSpec
{
    public abstract coil.request.ImageRequest getSpec();
    public abstract Drawable getDrawable();
}
