package unnamed

data class FloatRect(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
) {
    /**
     * Prints as Rect rather than FloatRect, with fields in constructor order.
     */
    override fun toString(): String = "Rect(x=$x, y=$y, width=$width, height=$height)"
}
