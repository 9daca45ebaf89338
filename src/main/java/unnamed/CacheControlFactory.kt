/*
 * Each call parses the wrapped request's headers into an OkHttp CacheControl.
 */
package unnamed

import okhttp3.CacheControl
import okhttp3.Request

class CacheControlFactory(private val request: Request) : () -> CacheControl {
    override fun invoke(): CacheControl = CacheControl.parse(request.headers)
}
