package unnamed

/** Whether the launcher shows a badge count on the app icon. */
object BadgeState {
    @JvmStatic
    var isSupported: Boolean = true
}
