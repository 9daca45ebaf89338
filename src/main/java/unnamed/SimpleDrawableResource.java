/*
 * Glide resource wrapping a Drawable that reports the drawable's runtime class and an approximate
 * byte size; recycle does nothing.
 */
package unnamed;

import com.bumptech.glide.load.resource.drawable.DrawableResource;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class SimpleDrawableResource extends DrawableResource<Drawable> {

    protected SimpleDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @NonNull
    @Override
    public final Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public final int getSize() {
        // Estimates four bytes per intrinsic pixel, so 100x50 gives 20000, and max keeps the size
        // at least 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public final void recycle() {
    }
}
