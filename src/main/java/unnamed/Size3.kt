package unnamed

import coil.size.Dimension

class Size3(val width: Dimension, val height: Dimension) {

    companion object {

        @JvmField
        val DEFAULT: Size3 = Size3(Dimension.Undefined, Dimension.Undefined)
    }


    /**
     * Two sizes are equal when both width and height are equal; hashCode uses the same two fields
     * to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size3) return false

        if (!width.equals(other.width)) return false
        if (!height.equals(other.height)) return false

        return true
    }


    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }



    override fun toString(): kotlin.String {
        return "Size(width=$width, height=$height)"
    }


}
