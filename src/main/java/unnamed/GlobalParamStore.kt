package unnamed

import java.util.concurrent.ConcurrentHashMap

/** The member card's global extra parameters, taken from the SDK config at its set-up. */
class GlobalParamStore {
    val globalExtras = ConcurrentHashMap<String, String>()

    fun addGlobalExtra(extras: Map<String, String>) = globalExtras.putAll(extras)

    companion object {
        val shared = GlobalParamStore()
    }
}
