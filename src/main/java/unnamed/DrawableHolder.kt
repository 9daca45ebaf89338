/*
 * Pairs a bitmap drawable with a visibility flag as a value object. Equals and hashCode both use
 * the drawable's own equality plus the flag, so the two stay consistent.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class DrawableHolder(
    drawable: BitmapDrawable,
    val visible: Boolean
) {
    val drawable: Drawable = drawable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableHolder &&
            drawable == other.drawable &&
            visible == other.visible
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + visible.hashCode()
        return result
    }
}
