/*
 * Holds the Gson-mapped response models for member card requests. Each type that extends BaseResp
 * inherits responseCode and responseDesc, which Gson fills from either the primary key or the
 * alternate key, and the status checks compare responseCode with fixed code strings. Card data
 * nests as CardInfo, then GradeConfig and a GradeCfg list, then each GradeCfg's RightItemList of
 * RightItemInfo entries. CardInfo copies itself deeply through a JSON round trip, GradeCfg orders
 * itself by numeric code, and RightItemInfo derives an id from its code.
 */
package com.hihonor.membercard.datasource.response

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.JsonUtils
import unnamed.McCardLogger

class McResponse {
    @Keep
    data class MallLogin(val responseData: MallLoginInfo?) : BaseResp()

    @Keep
    data class MallLoginInfo(val isSuccess: Boolean, val euid: String?, val code: String?, val csrfToken: String?)

    /**
     * 请求接口公共字段
     */
    abstract class BaseResp {
        /**
         * 返回码
         */
        @SerializedName(alternate = ["resultCode"], value = "responseCode")
        @Keep
        var responseCode: String = ""

        /**
         * 出错信息详情
         */
        @SerializedName(alternate = ["info"], value = "responseDesc")
        @Keep
        var responseDesc: String? = ""

        /**
         * 判定是否请求成功
         */
        open fun isSuccess(): Boolean {
            // The literal stands on the left, so an empty or missing code simply yields false;
            // each check here matches exactly one code.
            return "200000" == responseCode
        }

        /**
         * 判定是否MC请求token失败
         */
        open fun isFailError(): Boolean {
            return "4550000" == responseCode
        }

        /**
         * 判定是否mc返回token失效
         */
        open fun isTokenError(): Boolean {
            return "4550001" == responseCode
        }

        /**
         * 判定是否mc系统异常
         */
        open fun isEscapeError(): Boolean {
            return "999999" == responseCode
        }
    }

    /**
     * Unlike MallLogin and LoginStatus, these fields are read at the top level beside
     * responseCode, with no responseData wrapper.
     */
    @Keep
    data class MemberLogin(
        val mcToken: String = "",
        val gradeLevelLink: String = "",
        val rightLink: String = "",
        val shopH5RedirectUrl: String = "",
        val webviewWhiteList: String = "",
        val tokenWhiteList: String = "",
        val noReloadWhiteList: String = "",
        val mcTokenExpireAt: Long = 0,
        val mcTokenOffset: Long = 0
    ) : BaseResp()

    @Keep
    data class LoginStatus(val responseData: LoginStatusInfo?) : BaseResp()

    @Keep
    data class LoginStatusInfo(val login: Boolean, val isSuccess: Boolean, val code: String?)

    @Keep
    data class CardInfo(
        var h5Url: String? = "",// 成长值明细h5页面地址
        var experience: Int,  // 用户当前成长值
        var gradeLevel: String = "",  // 用户当前等级code
        var status: String = "",       // 用户卡片状态，ACTIVE 已激活 ，INACTIVE 未激活
        var gradeConfigVO: GradeConfig,    // 根据用户等级code，返回的用户等级相关信息
        var gradeCfgList: MutableList<GradeCfg> = ArrayList()   // 会员等级列表
    ) : BaseResp(), Cloneable {
        // 通过JSON序列化再反序列化得到深拷贝，失败时返回自身
        public override fun clone(): CardInfo {
            val json = JsonUtils.toJson(this)
            // The parse runs under the JsonUtils class lock, while toJson runs outside it.
            val copy = synchronized(JsonUtils::class.java) {
                try {
                    // Empty JSON produces null, which makes clone return this, a shared instance
                    // rather than a copy.
                    if (!TextUtils.isEmpty(json)) {
                        JsonUtils.gson.fromJson(json, CardInfo::class.java)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    // Parse errors are logged and swallowed, so the caller cannot tell a failed
                    // copy from a real one.
                    McCardLogger.logSerializableValue(e)
                    null
                }
            }
            return copy ?: this
        }
    }

    @Keep
    data class GradeConfig(
        var middleScreenBackgroundIcon: String?,
        var wideScreenBackgroundIcon: String?,
        var middleScreenIcon: String?,
        var wideScreenIcon: String?,
        var gradeIcon: String?,
        var code: Int,      // 当前用户等级code
        var minScores: Int,  // 上个等级需要的成长值
        var name: String?,    //,等级中文名称
        var maxScores: Int,  // 升到下个等级需要的成长值
        var fontColor: String?
    )

    /**
     * Scores and code are strings here, while GradeConfig holds them as Ints, so sorting has to
     * parse them.
     */
    @Keep
    data class GradeCfg(
        var code: String = "",  // 用户等级code，
        var minScores: String = "",  // 达成当前等级需要的成长值
        var name: String = "",  // 等级中文名称
        var maxScores: String = "",  // 达成下一等级需要的成长值
        var fontColor: String = "",  // 显示等级文字颜色
        var narrowScreenIcon: String = "",   //窄屏等级icon
        var middleScreenIcon: String = "",   //中屏等级icon
        var wideScreenIcon: String = "",    //宽屏等级icon
        var narrowScreenBackgroundIcon: String = "",//窄屏背景icon
        var middleScreenBackgroundIcon: String = "",//中屏背景icon
        var wideScreenBackgroundIcon: String? = "",//宽屏背景icon
        var isSeizeseat: Boolean = false,     // 是否可插队  false 不可插队，true   可插队
        private var right: MutableMap<String, RightItemList> = LinkedHashMap()  // 权益项信息
    ) : Comparable<GradeCfg> {
        /**
         * Only the first value in the map's iteration order counts; an empty map gives null.
         */
        fun getRight(): RightItemList? {
            return right.values.firstOrNull()
        }

        override fun compareTo(other: GradeCfg): Int {
            return kotlin.runCatching {
                // Subtracts the parsed codes, so "3" against "1" gives 2. The return inside
                // runCatching exits compareTo directly. A non-numeric code is logged, and the pair
                // then compares as equal (0).
                return code.toInt() - other.code.toInt()
            }.onFailure { McCardLogger.logSerializableValue(it) }.getOrDefault(0)
        }
    }

    @Keep
    data class RightItemList(
        var allRightIconUrl: String?,
        var count: Int,// 权益项数量
        var rightList: MutableList<RightItemInfo> = ArrayList()
    )

    @Keep
    data class RightItemInfo(
        var iconUrl: String?,// 权益图标Url
        var memberRightName: String = "",  //权益名称
        var memberRightCode: String = "", // 权益码
        var equityListAll: Int
    ) {
        /**
         * Strips leading zeros but keeps the last digit: "00120" becomes "120" and "000" becomes
         * "0", because the (?!$) lookahead stops the match before the end.
         */
        val memberRightId: String
            get() = memberRightCode.replaceFirst("^0+(?!$)".toRegex(), "")
    }

    @Keep
    data class AssetInfo(
        var totalBalance: Int,//可用积分
        var growValue: Int
    ) : BaseResp()
}
