/*
 * Computes a grid content width, in pixels, from the screen configuration. In portrait on a device
 * that is not flex-cut it uses the whole screen width. Otherwise it picks a 4, 8 or 12 column grid
 * and spans four or five of its columns. The value stays in dp until the end, where it is
 * converted and capped at the current screen width.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.math.min

/**
 * Returns the grid width in pixels, capped at the screen width.
 */
fun computeGridWidth(context: Context?, isInForeground: Boolean): Int {
    // A null context yields 0.
    var widthPx = 0
    if (context != null) {
        val isFlexCut = DeviceUtil.helper.isFlexCut(context)
        // Orientation 2 is landscape, so this branch handles portrait on a device that is not
        // flex-cut.
        if (!isFlexCut && context.getResources().getConfiguration().orientation != 2) {
            val screenInfo = context.getResources().getConfiguration().toString()
            AppLogger.logInfo("HnColumnUtils", "isInMagicWindow:$screenInfo ")
            // Both modes are detected by substrings in the configuration's string form.
            val isInMagicWindow =
                screenInfo.contains("hw-magic-windows") || screenInfo.contains("hwMultiwindow-magic")
            // Outside magic and multi-window modes the full physical width is used
            val widthPixels = if (!isInMagicWindow && !WindowModeUtil.isInMultiWindowMode()) {
                val windowManager = context.getSystemService("window") as WindowManager
                val realMetrics = DisplayMetrics()
                windowManager.getDefaultDisplay().getRealMetrics(realMetrics)
                realMetrics.widthPixels
            } else {
                context.getResources().getDisplayMetrics().widthPixels
            }
            // Converts pixels to dp with rounding; for example 1080 px at density 3.0 gives 360
            // dp.
            widthPx = (widthPixels / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            if (!isInForeground) {
                widthPx -= 32
            }
        } else {
            val width = context.getResources().getConfiguration().screenWidthDp
            val widthDp = context.getResources().getConfiguration().screenWidthDp
            AppLogger.logInfo("HnColumnUtils", "getGridSize widthDp：$widthDp")
            val col = when {
                widthDp < 600 -> 4
                widthDp < 840 -> 8
                else -> 12
            }
            // Fewer than eight columns are raised to eight. A 500 dp screen gets dp = (500 - 32 -
            // 7 * 12) / 8 = 48, and off the flex-cut path a width of 4 * 48 + 48 = 240 dp.
            val n = if (col < 8) 8 else col
            val dp = (width - 32 - (n - 1) * 12) / n
            if (isFlexCut) {
                when (n) {
                    8 -> {
                        val displayMetrics = context.getResources().getDisplayMetrics()
                        widthPx = (displayMetrics.widthPixels.toFloat() / displayMetrics.heightPixels).let {
                            // At an aspect ratio up to 4:3 the span is five columns plus 60 dp,
                            // otherwise four columns plus 48 dp.
                            if (it <= 1.3333334f) {
                                dp * 5 + 60
                            } else {
                                4 * dp + 48
                            }
                        }
                    }
                    12 -> {
                        val displayMetrics2 = DisplayMetrics()
                        val windowManager = context.getSystemService("window") as WindowManager
                        windowManager.getDefaultDisplay().getMetrics(displayMetrics2)
                        // Physical size in inches comes from pixels and dpi; a diagonal of 12
                        // inches or more takes the narrower four-column span.
                        val widthInches = displayMetrics2.widthPixels / displayMetrics2.xdpi
                        val heightInches = displayMetrics2.heightPixels / displayMetrics2.ydpi
                        val diagonalInches = Math.sqrt((heightInches * heightInches + widthInches * widthInches).toDouble()).toFloat()
                        widthPx = (if (diagonalInches >= 12.0f) 4 * dp + 48 else dp * 5 + 60)
                    }
                    else -> {
                        widthPx = 4 * dp + 48
                    }
                }
            } else {
                widthPx = 4 * dp + 48
            }
        }
        // widthPx is still in dp here; it becomes pixels and is clamped to screenWidthDp times
        // density.
        widthPx = min((context.resources.configuration.screenWidthDp * context.resources.displayMetrics.density).toInt(), DisplayUtils.dpToPx(widthPx.toFloat()))
    }
    return widthPx
}
