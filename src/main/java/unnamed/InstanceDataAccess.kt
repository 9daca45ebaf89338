package unnamed

import java.util.concurrent.ConcurrentHashMap

/** The SDK's settings: one entry per instance tag, and the app-wide values AppHelper fills in as it reads them. */
object InstanceDataAccess {
    class AppConfig {
        var appId: String? = null
        var packageName: String? = null
        var versionName: String? = null
        var cachedVersion: String? = null
        var versionCodeBase = 0
        var versionCodeOffset = 0
    }

    class InstanceData(val appId: String?)

    @JvmField
    val appConfig = AppConfig()

    private val instances = ConcurrentHashMap<String, InstanceData>()

    @JvmStatic
    fun find(tag: String): InstanceData? = instances[tag]
}

/** The card level the SDK's version code is derived from; null until the card configuration sets one. */
class ConfigHolder2 private constructor() {
    class CardLevel(val baseVersion: Int, val offsetVersion: Int)

    @Volatile
    private var cardLevel: CardLevel? = null

    fun getCardLevel(): CardLevel? = cardLevel

    companion object {
        private val instance = ConfigHolder2()

        @JvmStatic
        fun getInstance(): ConfigHolder2 = instance
    }
}

/** Reads a string from one of the app's preference files ("" when absent). */
object PreferenceUtils {
    @JvmStatic
    fun readPreference(fileName: String, key: String): String =
        AppContext.getContext().getSharedPreferences(fileName, 0).getString(key, "") ?: ""
}
