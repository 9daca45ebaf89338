package unnamed

data class Rect2(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
) {
    /**
     * Prints as Rect rather than Rect2, with fields in constructor order.
     */
    override fun toString(): String = "Rect(x=$x, y=$y, width=$width, height=$height)"
}
