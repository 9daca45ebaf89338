package unnamed

import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import java.util.MissingFormatArgumentException

object ResourceUtils {
    fun getDimenPixelSize(@DimenRes resId: Int): Int {
        val context = AppContextHolder.context
        return context.resources.getDimensionPixelSize(resId)
    }

    fun getString2(@StringRes id: Int, vararg formatArgs: Any): String {
        // With no arguments the raw string is returned, so no format parsing happens.
        val strRes = if (formatArgs.isEmpty()) {
            AppContextHolder.context.getString(id)
        } else {
            try {
                AppContextHolder.context.getString(id, *formatArgs)
            } catch (e: MissingFormatArgumentException) {
                AppLogger.logDebugMessage(e.message)
                ""
            }
        }

        return strRes
    }

    @JvmStatic
    fun getString(@StringRes id: Int, vararg formatArgs: Any): String = getString2(id, *formatArgs)

    fun hnStringId(@StringRes id: Int): String = getString2(id)

}

/** The resource helper under the name the child-mode tips read it by. */
typealias ResBridge = ResourceUtils

/** The resource helper under the name the health-app link reads its strings by. */
typealias StringResolver = ResourceUtils
