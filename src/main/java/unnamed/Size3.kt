package unnamed

class Size3(val width: Size2, val height: Size2) {

    companion object {

        @JvmField
        val DEFAULT: Size3 = Size3(Size2.DimensionUnit, Size2.DimensionUnit)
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
