package unnamed

/** [value] masked for logs, as DnsCacheHelper.maskString does. */
fun maskSecret(visibleCount: Int, value: String?): String? = DnsCacheHelper.maskString(visibleCount, value)

/** The safe activity/receiver helpers under the name their callers use. */
typealias ActivityHelper = DnsCacheHelper
