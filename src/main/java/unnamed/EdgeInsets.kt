package unnamed

/**
 * 边距
 */
internal data class EdgeInsets(val top: Float, val right: Float, val bottom: Float, val left: Float)
