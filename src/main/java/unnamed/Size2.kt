package unnamed

/** One side of an image size: a number of pixels, or undefined (DimensionUnit). */
sealed class Size2 {

    class Pixels(@JvmField val px: Int) : Size2() {
        init {
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean = this === other || (other is Pixels && px == other.px)

        override fun hashCode(): Int = px

        override fun toString(): String = px.toString()
    }

    object DimensionUnit : Size2() {
        override fun toString(): String = "Dimension.Undefined"
    }
}
