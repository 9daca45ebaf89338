/*
 * Offers a URL to each ChainHandler in list order; the first one returning true ends the search.
 */
package unnamed

import android.content.Context

object HandlerChain {
    @JvmField
    val handlers = ArrayList<ChainHandler>().apply {
        this.add(CreateServiceUrlHandler())
    }

    @JvmStatic
    fun intercept(context: Context, url: String?): Boolean {
        for (handler in handlers) {
            // A null url reaches the handlers as an empty string.
            if (handler.handleUrl(context, url.orEmpty())) {
                return true
            }
        }
        return false
    }
}
