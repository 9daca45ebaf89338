package unnamed

object LocalizedStrings {
    private val loader = MemberConfigLoader()

    fun lookup(key: String): String {
        // An absent or null entry gives an empty string. A non-String value throws
        // ClassCastException.
        val resolved = loader.map[key] as String? ?: return ""
        return resolved
    }
}
