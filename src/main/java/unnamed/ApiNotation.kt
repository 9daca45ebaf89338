package unnamed

/** The member card's URLs (MC_URL, BASE_URL, ...) from member_config.json; "" while a key or the file is missing. */
object ApiNotation {
    private val loader = MemberConfigLoader()

    @JvmStatic
    fun lookup(key: String): String = synchronized(loader) {
        if (loader.configMap.isEmpty()) {
            runCatching { loader.loadConfig() }.onFailure { McCardLogger.logSerializableValue(it) }
        }
        loader.configMap[key].orEmpty()
    }
}
