/*
 * Keeps the signed-in member's session and locale settings in memory. The member-card token and
 * card details are persisted as one JSON string in LegacyAccountEntity under
 * "mc_member_card_info". setLoginInfo records the user and calls Cache.load, which restores the
 * stored entry only when it was written for the same service unit, card type, country and user.
 * saveMemberLogin and saveCardInfo write the token and card data back, while clearLogin and
 * updateConfig empty them. Readers choose different freshness limits through Cache.isExpired: 15
 * seconds for isCardInfoExpired, and 30 minutes for getCardInfo and the login check.
 */
package com.hihonor.membercard.datasource.cache

import android.text.TextUtils
import androidx.annotation.Keep
import com.hihonor.membercard.McSingle
import com.hihonor.membercard.datasource.response.McResponse
import java.util.concurrent.CopyOnWriteArraySet
import unnamed.JsonUtils
import unnamed.LegacyAccountEntity
import unnamed.MapStringUtils
import unnamed.McCardLogger
import unnamed.MemberCardManager
import unnamed.WebWhiteList

class McCache {

    var country = "CN"

    var siteCode = "zh_CN_X"

    var language = "zh-cn"

    @Suppress("SpellCheckingInspection")
    var timeZone = "+8"

    // 是否登录
    var loggedIn = false

    var userId = ""

    /** The signed-in member's id, as the web pages' cookies and requests name it. */
    val uid: String get() = userId

    var accessToken = ""

    // 会员等级编号
    var memberLevel = ""

    // 会员手机号
    var phoneNumber = ""

    // 昵称
    var headPictureUrl = ""

    var nickname = ""

    // 会员权益h5
    var rightLink: String = ""

    // 更新等级规则h5
    var gradeLevelLink: String = ""

    val cache = Cache()

    var noReloadWhiteList: MutableSet<String>? = null

    /**
     * Gson maps these private fields by name to the stored JSON, so renaming one stops older
     * stored entries from filling it.
     */
    class Cache {

        @Keep
        private var key: String = ""

        @Keep
        private var timeMills: Long = 0

        /**
         * Twelve hours in milliseconds (43,200,000). saveLogin may replace it with a server-given
         * lifetime.
         */
        @Keep
        private var duration: Long = 60 * 60 * 12 * 1000

        @Keep
        private var mcToken: String = ""

        @Keep
        private var cardInfo: McResponse.CardInfo? = null

        fun load(uid: String) {
            // For example, uid u1 with service unit S, card type T and country CN gives
            // "mc-S-T-CN-u1-key". A null uid passed through setLoginInfo yields "mc-S-T-CN--key".
            key = "mc-" +
                "${McSingle.config.serviceUnit}-" +
                "${McSingle.config.cardType}-" +
                "${McSingle.config.country}-" +
                "${uid}-key"
            val cacheStr = LegacyAccountEntity.getSafeString(
                "mc_member_card_info",
                ""
            )
            // Parsing happens while holding the JsonUtils class lock. Malformed JSON is logged and
            // treated as no stored entry.
            val cache = synchronized(JsonUtils::class.java) {
                try {
                    if (!TextUtils.isEmpty(cacheStr)) {
                        JsonUtils.gson.fromJson(cacheStr, Cache::class.java)
                    } else {
                        null
                    }
                } catch (exception: Exception) {
                    McCardLogger.logSerializableValue(exception)
                    null
                }
            }
            // With nothing stored, this object keeps its current values apart from the new key.
            // The stored entry is copied in only when its key matches and less than its duration
            // has passed since its timeMills. Otherwise the token and card info are cleared, while
            // timeMills and duration stay as they were.
            if (cache != null) {
                val isExpired = (System.currentTimeMillis() - cache.timeMills) < cache.duration
                if (TextUtils.equals(key, cache.key) && isExpired) {
                    mcToken = cache.mcToken
                    timeMills = cache.timeMills
                    duration = cache.duration
                    cardInfo = cache.cardInfo
                } else {
                    clear()
                }
            }
        }

        fun clear() {
            mcToken = ""
            cardInfo = null
        }

        fun getMcToken(): String {
            return mcToken
        }

        /**
         * Persists the whole Cache, including key, timeMills and cardInfo, not just the token.
         */
        fun saveLogin(result: McResponse.MemberLogin) {
            mcToken = result.mcToken
            if (result.mcTokenOffset > 0) {
                // 服务下发单位是秒
                // 本地转换为毫秒
                duration = result.mcTokenOffset * 1000
            }
            LegacyAccountEntity.putSafeString(
                "mc_member_card_info",
                JsonUtils.toJson(this)
            )
        }

        fun getCardInfo(): McResponse.CardInfo? {
            return cardInfo
        }

        fun saveCardInfo(cardInfo: McResponse.CardInfo) {
            // timeMills marks when card data was saved. Both the check in load and isExpired
            // measure age from it.
            timeMills = System.currentTimeMillis()
            this.cardInfo = cardInfo
            LegacyAccountEntity.putSafeString(
                "mc_member_card_info",
                JsonUtils.toJson(this)
            )
        }

        fun isExpired(expiredTimeMills: Int): Boolean {
            // The data counts as stale if it is older than the limit, if there is no card info, or
            // if the card info did not report success. A save 20 seconds ago fails the 15000 ms
            // check but passes the 1800000 ms one.
            val hasExpired = (System.currentTimeMillis() - timeMills) > expiredTimeMills
            val cardInfo: McResponse.CardInfo? = cardInfo
            return hasExpired || !(cardInfo != null && cardInfo.isSuccess())
        }
    }

    fun clearLogin() {
        McCardLogger.logSafe("McCache", "clear login")
        loggedIn = false
        accessToken = ""
        cache.clear()
        // Writing the cleared cache keeps its key, time and duration in storage. A later load for
        // the same user therefore restores an empty token and no card info.
        LegacyAccountEntity.putSafeString(
            "mc_member_card_info",
            JsonUtils.toJson(cache)
        )
    }

    fun getGradeLevel(): String {
        // Reads the card info without an age check and returns "-1" when none is held.
        val gradeLevel = cache.getCardInfo()?.gradeLevel
        return if (gradeLevel != null) {
            gradeLevel
        } else {
            "-1"
        }
    }

    fun getMcToken(): String {
        return cache.getMcToken()
    }

    fun setLoginInfo(uid: String?, accessToken: String?) {
        this.userId = uid ?: ""
        this.accessToken = accessToken ?: ""
        loggedIn = true
        cache.load(this.userId)
        // Runs only after markCacheExpired has set the flag. If the card data is over 30 minutes
        // old or missing, the flag is reset and registerCardCallback is called with null.
        if (McSingle.expired && McSingle.config.enableSn) {
            if (cache.isExpired(1800000)) {
                McSingle.expired = false
                MemberCardManager.registerCardCallback(null)
                McCardLogger.logSafe("McCache", "mc cache expire")
            }
        }
    }

    fun getGradeLevelUrl(): String {
        return if (TextUtils.isEmpty(gradeLevelLink)) {
            // Falls back to the link persisted by saveMemberLogin when none is held in memory.
            LegacyAccountEntity.getSafeString("mc_grade_level_url", "")
        } else {
            gradeLevelLink
        }
    }

    fun isCardInfoExpired(): Boolean {
        return cache.isExpired(15000)
    }

    fun getCardInfo(): McResponse.CardInfo? {
        val isExpired = cache.isExpired(1800000)
        return if (isExpired) {
            null
        } else {
            cache.getCardInfo()
        }
    }

    fun saveCardInfo(cardInfo: McResponse.CardInfo) {
        cache.saveCardInfo(cardInfo)
        if (!TextUtils.isEmpty(cardInfo.h5Url)) {
            LegacyAccountEntity.putSafeString("mc_rule_url", cardInfo.h5Url)
        }
    }

    fun saveMemberLogin(data: McResponse.MemberLogin) {
        cache.saveLogin(data)
        gradeLevelLink = data.gradeLevelLink
        rightLink = data.rightLink
        // parseNoReloadWhiteList also assigns the field itself. An empty value leaves the previous
        // set in place.
        noReloadWhiteList = parseNoReloadWhiteList(data.noReloadWhiteList)
        val webviewWhiteList = data.webviewWhiteList
        val tokenWhiteList = data.tokenWhiteList
        // Both server lists are merged into WebWhiteList now and also persisted below as raw
        // strings.
        WebWhiteList.addWhiteListEntries(
            WebWhiteList.parseWhiteList(webviewWhiteList),
            WebWhiteList.parseWhiteList(tokenWhiteList)
        )
        LegacyAccountEntity.putSafeString("mc_webview_white_list", webviewWhiteList)
        LegacyAccountEntity.putSafeString("mc_token_white_list", tokenWhiteList)
        LegacyAccountEntity.putSafeString("mcShopH5RedirectUrl", data.shopH5RedirectUrl)
        LegacyAccountEntity.putSafeString("no_reload_list", data.noReloadWhiteList)
        LegacyAccountEntity.putSafeString("mc_right_url", rightLink)
        LegacyAccountEntity.putSafeString("mc_grade_level_url", gradeLevelLink)
    }

    fun parseNoReloadWhiteList(whiteList: String?): MutableSet<String>? {
        if (!MapStringUtils.isEmpty(whiteList)) {
            // Spaces are removed, the text is split on commas, and trailing empty pieces are
            // dropped, so "a, b,c," gives {a, b, c}.
            val whiteListArray = whiteList!!.replace(" ", "")
                .split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            noReloadWhiteList = CopyOnWriteArraySet(listOf(*whiteListArray))
        }
        return noReloadWhiteList
    }

    // 等级规则网页链接地址
    val cacheRuleUrl: String
        get() {
            // Unlike getCardInfo, this ignores the card info's age. The stored rule URL is used
            // when there is no card info or the card info has no h5Url.
            val info = cache.getCardInfo()
            return if (info != null) {
                info.h5Url ?: LegacyAccountEntity.getSafeString("mc_rule_url", "")
            } else {
                LegacyAccountEntity.getSafeString("mc_rule_url", "")
            }
        }

    fun updateConfig(configs: Map<String, String>) {
        if (!configs.isEmpty()) {
            // Keys missing from a non-empty map reset to the defaults rather than keeping earlier
            // values. An empty map leaves all four unchanged.
            country = configs["country"] ?: "CN"
            language = configs["lang"] ?: "zh-cn"
            siteCode = configs["siteCode"] ?: "zh_CN_X"
            timeZone = configs["timeZone"] ?: "+8"
        }
        // 配置刷新时对应清理token缓存
        cache.clear()
    }
}
