package unnamed

import com.chad.library.adapter.base.module.BaseLoadMoreModule

// The home and discover screens' helpers under the names their callers use.
typealias AppGoUtils = DnsCacheHelper
typealias LogMaskUtils = DnsCacheHelper
typealias ConcatUtil = StringConcatUtils
typealias ErrorMessageUtil = ExceptionText
typealias CommonStringRes = StringTable
typealias LifecycleUtils = ActivityStack

fun ExceptionText.appendError(e: Throwable, builder: StringBuilder, separator: Char, type: Class<*>) =
    build(e, builder, separator, type)

object Apis {
    fun <T> getApi(service: Class<T>): T = ApiServiceRegistry.getOrCreateApi(service)
}

object LogFormatter {
    fun format(visibleCount: Int, s: String?): String? = DnsCacheHelper.maskSecret(visibleCount, s)
}

fun ActivityStack.finishAllActivities() = finishAll()

/** BRVAH's reset of the load-more state (Complete, loading allowed again). */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun BaseLoadMoreModule.resetLoadMoreState() = reset()

fun AppLogger.d(tag: String, message: String?) = logDebug(tag, message)

fun AppLogger.w(tag: String, message: String?) = logWarn(tag, message)

fun AppLogger.logError(tag: String, e: Exception) = logError(tag, describeError(e))
