package unnamed

/** The languages the help content is offered in, as language-region codes. */
object LanguageCodes {
    @JvmField
    val supportedLocales: List<String> = listOf(
        "zh-cn", "zh-hk", "zh-tw", "en-us", "en-gb", "de-de", "fr-fr", "es-es", "it-it", "pt-br",
        "pt-pt", "ru-ru", "ja-jp", "ko-kr", "ar-eg", "tr-tr", "pl-pl", "nl-nl", "th-th", "ms-my",
        "id-id", "vi-vn"
    )
}
