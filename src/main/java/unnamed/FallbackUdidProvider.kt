package unnamed

import java.util.UUID

/** A random device id made once and kept in the default preferences, for when the system gives none. */
object FallbackUdidProvider {
    private const val KEY = "key_fallback_udid"

    @JvmStatic
    @Synchronized
    fun getUdid(): String {
        val sp = SpUtils.getDefault()
        sp.getString(KEY, null)?.takeIf { it.isNotEmpty() }?.let { return it }
        return UUID.randomUUID().toString().also { sp.putString(KEY, it) }
    }
}
