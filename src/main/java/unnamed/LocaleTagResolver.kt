/*
 * Maps the default locale to a language code. It starts from the lowercased bare language and lets
 * a series of tag checks overwrite it. Later checks win, so their order matters. Tags that match
 * no check keep the bare language, so "fr" stays "fr".
 */
package unnamed

import java.util.Locale

object LocaleTagResolver {

    @JvmStatic
    fun resolveLocaleTag(): String {
        var resolvedLang: String = Locale.getDefault().language.lowercase()
        val languageTag: String = Locale.getDefault().toLanguageTag()
        // A Hant tag gives zh-TW when it ends in TW and zh-HK otherwise, so zh-Hant-MO becomes
        // zh-HK.
        if (languageTag.contains("Hant")) {
            resolvedLang = "zh-" + (if (languageTag.endsWith("TW")) "TW" else "HK")
        } else if (languageTag.contains("Hans")) {
            resolvedLang = "zh-CN"
        }
        // Catches region-only Chinese tags such as zh-CN. A bare zh-HK tag matches neither this
        // block nor the one above and stays "zh".
        if (languageTag.contains("zh-") &&
            !languageTag.contains("Hant") &&
            !languageTag.contains("Hans-") &&
            !languageTag.contains("HK") &&
            !languageTag.contains("TW")
        ) {
            resolvedLang = "zh-CN"
        }
        if (languageTag.contains("pt-")) {
            // Matching is case-sensitive: pt-BR gives pt-BR, and every other pt- tag, such as
            // pt-PT, gives pt-PT.
            resolvedLang = if (languageTag.contains("-pt") ||
                !languageTag.contains("-BR")
            ) {
                "pt-PT"
            } else {
                "pt-BR"
            }
        }
        // A tag with -mm and no -zg gives my-MM, and any other my- tag gives my-ZG. A bare "my"
        // tag has no hyphen and stays "my".
        if (languageTag.startsWith("my-")) {
            resolvedLang = if (languageTag.contains("-zg", ignoreCase = true) ||
                !languageTag.contains("-mm", ignoreCase = true)
            ) {
                "my-ZG"
            } else {
                "my-MM"
            }
        }
        // Any tag with a -FR part becomes fr-FR, whatever its language.
        if (languageTag.contains("-FR")) {
            resolvedLang = "fr-FR"
        }
        // Only a -US tag gives es-US, and every other Spanish tag, such as es-419, falls to es-ES.
        if (languageTag.startsWith("es-")) {
            resolvedLang = if (languageTag.contains("-US")) {
                "es-US"
            } else if (languageTag.contains("-ES")) {
                "es-ES"
            } else {
                "es-ES"
            }
        }
        // Only a -GB tag without -US gives en-GB, so en-AU and the like become en-US.
        if (languageTag.startsWith("en-")) {
            resolvedLang = if (languageTag.contains("-US") ||
                !languageTag.contains("-GB")
            ) {
                "en-US"
            } else {
                "en-GB"
            }
        }
        return resolvedLang
    }
}
