/*
 * Copies the settings of a Builder's mutable Config once at construction, so later builder changes
 * don't reach a built RoundImageConfig.
 */
package unnamed

class RoundImageConfig(builder: Builder) {
    val roundRadius: Float = builder.config.roundRadius
    val placeHolder: Int = builder.config.placeHolder
    val errorBackground: Int = builder.config.errorBackground
    val url: String = builder.config.url

    class Builder {
         val config: Config = Config()

        fun setUrl(url: String?) {
            // Null becomes an empty string, keeping url non-null.
            config.url = url ?: ""
        }
    }

    data class Config(
        var roundRadius: Float = 0f,
        var placeHolder: Int = 0,
        var errorBackground: Int = 0,
        var url: String = ""
    )
}
