package unnamed

import okhttp3.CacheControl

class CacheControlFactory(private val request: HttpRequest) : () -> CacheControl {
    /**
     * Builds a new CacheControl from the request headers on every call.
     */
    override fun invoke(): CacheControl = CacheControl.parse(request.headers)
}
