package unnamed

/** Whether the activity in front is shown in multi-window (split-screen) mode. */
object WindowModeUtil {
    @JvmStatic
    fun isInMultiWindowMode(): Boolean = AppContextHolder.currentActivity?.get()?.isInMultiWindowMode == true
}
