package unnamed

/** When a delayed accessibility focus request on a page's title bar still applies. */
object FocusCondition {
    /** The page's own request: always made. */
    @JvmField
    val DEFAULT: () -> Boolean = { true }
}
