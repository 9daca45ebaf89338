/*
 * Holds URL allow-lists for WebViews: a base list seeded from DefaultWhiteList plus configured
 * entries, and a token list. Loading the object reads two configuration strings, parses them and
 * merges them through addWhiteListEntries. isInWhiteList matches a URL against token entries by
 * scheme, host and path prefix or by domain suffix, then falls back to ArrayUtil.contains over
 * DefaultWhiteList.whiteList. Both lists are copy-on-write, so readers iterate a snapshot while
 * entries are added.
 */
package unnamed

import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object WebWhiteList {
    @JvmField
    val listenersByKey = ConcurrentHashMap<String, MutableList<WhiteListCallback>>()

    /**
     * WebView 基础白名单
     */
    private val webWhiteList = CopyOnWriteArrayList<String>(DefaultWhiteList.whiteList)

    /**
     * Token 白名单
     */
    private val tokenWhiteList = CopyOnWriteArrayList<String>()

    init {

        val web = LegacyAccountEntity.getSafeString("mc_webview_white_list", "")

        val login = LegacyAccountEntity.getSafeString("mc_token_white_list", "")


        addWhiteListEntries(parseWhiteList(web), parseWhiteList(login))
    }

    /**
     * 补充白名单，token 白名单同时加入 WebView 白名单。
     */
    fun addWhiteListEntries(
        webList: Collection<String>?,
        loginList: Collection<String>?
    ) {
        val whiteList = webWhiteList
        // Entries are appended as given, so duplicates and empty strings are kept.
        if (!webList.isNullOrEmpty()) {
            whiteList.addAll(webList)
        }
        if (!loginList.isNullOrEmpty()) {
            tokenWhiteList.addAll(loginList)
            whiteList.addAll(loginList)
        }
    }

    fun parseWhiteList(data: String?): List<String> {
        if (MapStringUtils.isEmpty(data)) {
            return ArrayList()
        }
        // Brackets and all spaces are removed, then the text is split on commas: "[a.com, b.com,]"
        // gives ["a.com", "b.com"]; trailing empties drop, but "a,,b" keeps its inner empty entry.
        val cleaned = data!!
            .replace("[", "")
            .replace("]", "")
            .replace(" ", "")
        return cleaned
            .split(",".toRegex())
            .dropLastWhile { it.isEmpty() }
    }

    @JvmStatic
    fun getWhiteListArray(): Array<String> {
        return webWhiteList.toTypedArray()
    }

    /**
     * 校验 URL 是否在白名单内。
     *
     * @param url 待校验的地址
     * @return true 表示命中白名单，可放行
     */
    @JvmStatic
    fun isInWhiteList(url: String?): Boolean {
        // Any exception while matching is logged and treated as not allowed.
        return try {
            if (url == null) return false
            for (token in tokenWhiteList) {
                if (matchesEntry(url, token)) {
                    return true
                }
            }
            ArrayUtil.contains(url, DefaultWhiteList.whiteList)
        } catch (throwable: Throwable) {
            McCardLogger.logSerializableValue(throwable)
            false
        }
    }

    private fun matchesEntry(url: String, entry: String): Boolean {
        if (entry.isEmpty()) return false
        val target = runCatching { URI(url) }.getOrNull() ?: return false
        val host = target.host?.lowercase() ?: return false
        if (entry.contains("://")) {
            val allowed = runCatching { URI(entry) }.getOrNull() ?: return false
            val allowedHost = allowed.host?.lowercase() ?: return false
            return allowed.scheme.equals(target.scheme, ignoreCase = true) &&
                    allowedHost == host &&
                    (target.rawPath ?: "").startsWith(allowed.rawPath ?: "")
        }
        // Bare entries keep only the domain before the first slash, minus leading dots; ".x.com"
        // allows "x.com" and "a.x.com" but not "evilx.com".
        val domain = entry.substringBefore('/').trimStart('.').lowercase()
        if (domain.isEmpty()) return false
        return host == domain || host.endsWith(".$domain")
    }

    @JvmStatic
    fun removeListener(loginSuffix: String?, callback: WhiteListCallback?) {
        if (loginSuffix == null || callback == null) return
        // Null arguments or unknown keys are ignored; a key stays in the map even when its list
        // empties.
        if (listenersByKey.containsKey(loginSuffix)) {
            val list = listenersByKey[loginSuffix]
            list?.remove(callback)
        }
    }

    fun interface WhiteListCallback {
        fun onResult(result: Boolean)
    }
}
