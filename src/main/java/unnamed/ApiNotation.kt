package unnamed

/** The member card's URLs (MC_URL, BASE_URL, ...) from member_config.json; "" while a key or the file is missing. */
object ApiNotation {
    /** The loaded file; the start command points its URLs at the backend stand-in, as it does the points server. */
    val loader = MemberConfigLoader()

    @JvmStatic
    fun lookup(key: String): String = synchronized(loader) {
        if (loader.configMap.isEmpty()) {
            runCatching { loader.loadConfig() }.onFailure { McCardLogger.logSerializableValue(it) }
        }
        loader.configMap[key].orEmpty()
    }
}
