/*
 * Holds a drawable, a circular flag and a radius. Structural equals and hashCode let equal configs
 * compare and hash alike.
 */
package unnamed

import android.graphics.drawable.Drawable

class DrawableConfig(
    val drawable: Drawable,
    val circular: Boolean,
    val radius: Int
) : DrawableSpec() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableConfig &&
                drawable == other.drawable &&
                circular == other.circular &&
                radius == other.radius
    }

    /**
     * Combines the same three fields that equals compares, using the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + circular.hashCode()
        result = 31 * result + radius.hashCode()
        return result
    }
}
