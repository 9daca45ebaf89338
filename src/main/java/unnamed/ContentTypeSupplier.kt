/*
 * Supplies the MediaType parsed from the request's Content-Type header, or null when the header is
 * absent or unparseable.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request

class ContentTypeSupplier constructor(private val httpRequest: Request) :
        () -> MediaType? {
    override fun invoke(): MediaType? {
        val mimeType: String? = httpRequest.headers.get("Content-Type")
        return mimeType?.let { it.toMediaTypeOrNull() }
    }
}
