package unnamed;

import android.graphics.drawable.Drawable;

public abstract class DrawableSpec
{
    public abstract CacheConfig2 getSpec();
    public abstract Drawable getDrawable();
}
