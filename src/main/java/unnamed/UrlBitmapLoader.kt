/*
 * Downloads and decodes a bitmap from a URL on the calling thread. It logs and returns null when
 * opening or reading the stream throws IOException.
 */
package unnamed

import android.graphics.Bitmap
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.IOException
import java.net.URL

@NBSInstrumented
class UrlBitmapLoader(
    private val url: String,
) {

    fun load(): Bitmap? {
        return try {
            // use closes the stream even when decoding throws.
            URL(url).openStream().use { NBSBitmapFactoryInstrumentation.decodeStream(it) }
        } catch (e: IOException) {
            AppLogger.logDebug("HnShareUtils", e.message)
            null
        }
    }

}
