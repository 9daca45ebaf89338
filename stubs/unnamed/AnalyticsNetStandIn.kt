// Stand-in for internals of the vendor analytics SDK that the first commit calls under names of its
// own (its report record and its POST path). The analytics server can't be reached here: a report is
// posted with OkHttp to the URL it names, or to the first preload URL that the SDK's config holds.
package unnamed

import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/** One finished request, as the report helper reads it. */
class RequestRecord {
    var exception: Exception? = null
    var errorCode: Int = 0
    var exceptionName: String = ""
    var url: String? = null
    var startTime: Long = 0L
    var endTime: Long = 0L
    var totalTime: Long = 0L
}

/** A report to post: type 2 goes to the preload URLs when some are set. */
class PostRequest(val type: Int, val url: String?, val headers: Map<String, String>, val body: ByteArray)

/** HTTP code of a post (0 when it failed or wasn't sent), its error and the time it took. */
class PostResult(val code: Int, val error: Throwable?, val elapsedNanos: Long) {
    constructor(response: Response, elapsedNanos: Long) : this(response.use { it.code }, null, elapsedNanos)
    constructor(elapsedNanos: Long) : this(0, null, elapsedNanos)
    constructor(error: Throwable, elapsedNanos: Long) : this(0, error, elapsedNanos)
}

class NetSdk private constructor() {
    class Config {
        var preloadUrls: Array<String> = emptyArray()
    }

    val config = Config()

    companion object {
        @JvmStatic
        val instance = NetSdk()
    }
}

object PostExecutor {
    private val client by lazy { OkHttpClient() }

    @JvmStatic
    fun execute(url: String?, body: ByteArray, headers: Map<String, String>): Response =
        client.newCall(Request.Builder().url(url!!).headers(headers.toHeaders()).post(body.toRequestBody()).build()).execute()
}

class PreloadClient private constructor() {
    /** Posts to the first preload URL; the tag names the preload channel. */
    fun post(tag: String, body: ByteArray, headers: Map<String, String>): Response =
        PostExecutor.execute(NetSdk.instance.config.preloadUrls.first(), body, headers)

    companion object {
        private val instance = PreloadClient()

        @JvmStatic
        fun getInstance(): PreloadClient = instance
    }
}
