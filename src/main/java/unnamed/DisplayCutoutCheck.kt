/*
 * Reports whether the Activity behind a context lays its window into the display cutout, after
 * first passing any non-null context to DnsCacheHelper.initApplication.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager

class DisplayCutoutCheck(private val context: Context?) : () -> Boolean {
    override fun invoke(): Boolean {
        if (context != null) {
            DnsCacheHelper.initApplication(context)
        }
        // 获取上下文来源（处理ContextWrapper）
        val contextResolved = if (context is Activity) context else (context as? ContextWrapper)?.baseContext
        val isActivity = contextResolved is Activity
        // Only one ContextWrapper level is unwrapped, so a null context or a deeper wrapper yields
        // false; any cutout mode other than NEVER or DEFAULT yields true.
        if (!isActivity) return false
        // 获取 Window 的 attributes
        val attributes = (contextResolved as Activity).window.attributes
        // 判断是否启用了 Cutout
        return attributes.layoutInDisplayCutoutMode !in listOf(
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER,
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
        )
    }
}
