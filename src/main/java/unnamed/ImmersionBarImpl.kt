package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.view.WindowManager
import androidx.core.view.WindowCompat

/**
 * Status and navigation bar styling for one activity: the settings are collected and applied to
 * its window by init().
 */
class ImmersionBarImpl private constructor(private val activity: Activity) {
    private var statusBarColor: Int? = null
    private var navigationBarColor: Int? = null
    private var darkFont: Boolean? = null
    private var autoDarkMode = false
    private var keyboard = false

    fun transparentBar() = apply {
        statusBarColor = Color.TRANSPARENT
        navigationBarColor = Color.TRANSPARENT
    }

    fun statusBarColorInt(color: Int) = apply { statusBarColor = color }

    fun navigationBarColorInt(color: Int) = apply { navigationBarColor = color }

    fun statusBarDarkFont(dark: Boolean) = apply { darkFont = dark }

    /** With this on, the bar text is dark unless the app shows in night mode. */
    fun autoDarkModeEnable(enable: Boolean) = apply { autoDarkMode = enable }

    /** With this on, the window resizes for the soft keyboard. */
    fun keyboardEnable(enable: Boolean) = apply { keyboard = enable }

    @Suppress("DEPRECATION")
    fun init() {
        val window = activity.window
        statusBarColor?.let { window.statusBarColor = it }
        navigationBarColor?.let { window.navigationBarColor = it }
        if (statusBarColor == Color.TRANSPARENT) WindowCompat.setDecorFitsSystemWindows(window, false)
        val night = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
        val dark = darkFont ?: if (autoDarkMode) !night else null
        dark?.let { WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = it }
        if (keyboard) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = ImmersionBarImpl(activity)
    }
}
