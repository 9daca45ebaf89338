package unnamed

import java.lang.reflect.Type
import okio.Timeout
import retrofit2.Call

/**
 * Holds a Call proxy, an enabled flag and the LoadRequest it delegates to.
 */
class RequestHolder(proxy: Call<Any?>, val enabled: Boolean, val delegate: LoadRequest?) : ProxyCallBase(proxy) {
    private val call = proxy

    /** The type the converter decodes the body as; set by the call adapter that made this proxy. */
    var responseType: Type = Any::class.java

    val flag: Boolean get() = enabled

    override fun isExecuted(): Boolean = call.isExecuted

    override fun timeout(): Timeout = call.timeout()
}
