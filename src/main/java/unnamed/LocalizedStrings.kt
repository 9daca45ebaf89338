package unnamed

object LocalizedStrings {
    fun lookup(key: String): String {
        // An absent entry gives an empty string.
        return ApiNotation.lookup(key)
    }
}
