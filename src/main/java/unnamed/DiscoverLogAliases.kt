package unnamed

import com.dorbebex.research.library.db.module.discover.entity.DiscoverListBean

// The exception and log-line builders under the names the discover cache code uses for them.
typealias ExceptionAppender = ExceptionText
typealias ErrorStrings = ExceptionText
typealias LogMessages = LogHelper
typealias LogStrings = LogHelper

fun LogHelper.logAndStartMessage(tag: String, message: String, args: Array<Any>, prefix: String) =
    logAndBuild(tag, message, args, prefix)

fun LogHelper.logAndPrefix(tag: String, message: String, args: Array<Any>, prefix: String) =
    logAndBuild(tag, message, args, prefix)

fun StringHelper2.appendException(e: Throwable, builder: StringBuilder) = ExceptionText.append(e, builder)

fun ExceptionText.appendExceptionAndClass(e: Throwable, builder: StringBuilder, separator: Char, type: Class<*>) =
    build(e, builder, separator, type)

/** Room converter of a feed page's article list, stored as a JSON column. */
class ListConverters {
    @androidx.room.TypeConverter
    fun fromJson(value: String?): List<DiscoverListBean>? = JsonHolder.jsonToList(value, DiscoverListBean::class.java)
}
