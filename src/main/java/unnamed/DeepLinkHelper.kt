/*
 * Opens member and growth pages from URLs. openGrowthUrl maps a URL's path to a page id and hands
 * both to CookieRegexUtil.openPage, and jumpGrowthPage feeds it the cached grade-level URL.
 * startViewIntent fires a generic VIEW intent tagged as opened from the member SDK.
 * buildMemberSdkUri wraps an optional URL as an encoded query parameter of a fixed dispatch URI.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

object DeepLinkHelper {

    fun openGrowthUrl(context: Context, url: String) {
        LogUtils.d("url:$url")
        // A URL that fails to parse, or has no path, yields an empty path, which matches no case
        // below.
        val urlPath = try {
            Uri.parse(url).path ?: ""
        } catch (t: Throwable) {
            LogUtils.e(t)
            ""
        }

        // Only two paths set a page id; every other path, including the other two named ones,
        // opens with 0.
        var pageId = 0
        when(urlPath) {
            "/h5/myHonor/points-mall/index.html" -> LogUtils.d("积分商城")
            "/h5/myHonor/memberGrade/index.html" -> {
                LogUtils.d("会员等级")
                pageId=72
            }

            "/h5/myHonor/personalRights/index.html" -> {
                LogUtils.d("会员权益")
                pageId= 70
            }
            "/h5/myHonor/welfare-center/index.html" -> LogUtils.d("福利中心")
            else -> LogUtils.d("不匹配")
        }
        CookieRegexUtil.openPage(context, pageId, url)
    }

    fun startViewIntent(context: Context, url: Uri?): Boolean {
        // Any failure, such as no activity handling the URI, returns false instead of throwing.
        try {
            val baseIntent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is added only when no account is logged in.
            if (!AccountState.isLoggedIn()) {
                baseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            baseIntent.addCategory(Intent.CATEGORY_DEFAULT)
            baseIntent.data = url
            baseIntent.putExtra("openFrom", "memberSDK")
            context.startActivity(baseIntent)
            return true
        } catch (throwable: Throwable) {
            return false
        }
    }



    /**
     * deeplink跳成长页
     */
    fun jumpGrowthPage(context: Context) {
        AccountState.cache.getGradeLevelUrl().let { groupUrl ->
            LogUtils.d("jumpGrowthPage, groupUrl:$groupUrl")
            // Nothing opens when no grade-level URL is cached.
            if(!TextUtils.isEmpty(groupUrl)) {
                openGrowthUrl(context,groupUrl )
            }
        }
        
    }

    fun buildMemberSdkUri(memberSdkUrl: String?): Uri {
        // A null or empty URL gives the bare dispatch URI; otherwise the URL is percent-encoded as
        // the url query parameter.
        return Uri.parse(if (memberSdkUrl.isNullOrEmpty()) "phoneservice://dispatchapp.example/openMemberSdk" else
            "phoneservice://dispatchapp.example/openMemberSdk?url=" + Uri.encode(memberSdkUrl))
    }



}
