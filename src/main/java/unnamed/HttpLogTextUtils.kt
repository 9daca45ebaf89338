/*
 * Helpers that append text to a caller's log header builder and return the whole header as a
 * string; the builder itself is changed in place.
 */
package unnamed

import android.util.SparseArray
import java.io.IOException
import okhttp3.Call

abstract class HttpLogTextUtils {

    init {
        SparseArray<Any>()
    }

    companion object {

        /**
         * 在 header 后追加异常信息
         */
        @JvmStatic
        fun appendErrorMessage(request: IOException?, header: StringBuilder): String {
            header.append(AppLogger.getLogAdapter(request))
            return header.toString()
        }

        /**
         * 在 header 后追加请求路径的最后一段
         */
        @JvmStatic
        fun appendLastPathSegment(requestContainingConnectivity: Call, header: StringBuilder): String {
            // Splitting "/a/b/c" gives "c" as the last piece, while a path ending in "/" gives an
            // empty last segment.
            header.append(requestContainingConnectivity.request().url.encodedPath.split("/").last())
            return header.toString()
        }
    }
}
