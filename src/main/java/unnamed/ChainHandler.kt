package unnamed

import android.content.Context

/** One step of a URL-handling chain; true when it handled the URL and the chain stops. */
interface ChainHandler {
    fun handleUrl(context: Context, url: String): Boolean
}
