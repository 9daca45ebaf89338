package unnamed

import android.util.Xml
import kotlinx.coroutines.Dispatchers
import org.xmlpull.v1.XmlPullParser
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException

/**
 * Reads a language list file (hnouc_languagelist.xml): each element that carries a "key"
 * (language tag, e.g. "zh-hant-tw") and a "value" (the language's name) attribute gives one entry.
 * Also hands a call adapter's start failure to its coroutine.
 */
object ConfigFileParser {
    @JvmStatic
    fun parseFile(path: String): HashMap<String, String>? {
        val file = File(path)
        if (!file.isFile) {
            return null
        }
        return try {
            FileInputStream(file).use { parseStream(it) }
        } catch (e: Exception) {
            AppLogger.logDebug("HnLanguageUtil", "parse $path error")
            null
        }
    }

    @JvmStatic
    fun parseStream(inputStream: InputStream): HashMap<String, String> {
        val result = HashMap<String, String>()
        val parser = Xml.newPullParser()
        parser.setInput(inputStream, "UTF-8")
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                val key = parser.getAttributeValue(null, "key")
                val value = parser.getAttributeValue(null, "value")
                if (key != null && value != null) {
                    result[key] = value
                }
            }
            event = parser.next()
        }
        return result
    }

    /**
     * Resumes [continuation] with [e] after a dispatch, so that the exception is not thrown straight
     * out of the call that started the coroutine; the call itself reports that it suspended.
     */
    @JvmStatic
    fun resumeWithException(continuation: Continuation<Any?>, e: Exception): Any {
        Dispatchers.Default.dispatch(continuation.context) {
            continuation.intercepted().resumeWithException(e)
        }
        return COROUTINE_SUSPENDED
    }
}
