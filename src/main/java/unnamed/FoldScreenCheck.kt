package unnamed

/** Whether the vendor fold-screen manager is absent from this system, so no display mode can be read. */
object FoldScreenCheck {
    private val disabled: Boolean by lazy {
        runCatching { Class.forName("com.hihonor.android.fsm.HwFoldScreenManagerEx") }.isFailure
    }

    @JvmStatic
    fun isDisabled(): Boolean = disabled
}
