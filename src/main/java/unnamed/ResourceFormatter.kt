package unnamed

import androidx.annotation.StringRes
import com.vivo.push.IPushActionListener

/**
 * A string resource of the app filled with its format arguments. The forms with the argument and
 * expression names are how the compiled Kotlin calls getString(id, *formatArgs). An instance is the
 * vivo channel's alias-unbind callback, which only logs the outcome.
 */
class ResourceFormatter : IPushActionListener {
    override fun onStateChanged(state: Int) {
        AppLogger.logInfo("ViVoPushHelper", "vivo unBindAlias $state")
    }

    companion object {
        @JvmStatic
        fun format(@StringRes resId: Int): String = ResourceUtils.getString(resId)

        @JvmStatic
        fun format(formatArgs: Array<Any>, argsName: String, @StringRes resId: Int, expression: String): String =
            ResourceUtils.getString(resId, *formatArgs)

        @JvmStatic
        fun formatResString(formatArgs: Array<Any>, argsName: String, @StringRes resId: Int, expression: String): String =
            format(formatArgs, argsName, resId, expression)

        @JvmStatic
        fun getString(formatArgs: Array<Any>, argsName: String, @StringRes resId: Int, expression: String): String =
            format(formatArgs, argsName, resId, expression)
    }
}

typealias StringFormatUtils = ResourceFormatter
