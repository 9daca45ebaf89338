package unnamed

import android.content.Context
import com.hihonor.membercard.McSingle

/**
 * Every put and putField call in this class takes the value first and the key second.
 */
class MemberCardTracker : TrackingDsl {
    override fun builder() = AnalyticsEvent()

    private fun addCommonParams(dp: AnalyticsEvent) {
        //ac	固定填 ANDROID_MYHONOR
        //ln	当前语言
        //appVersionName	客户端版本
        //tid
        val context: Context = McSingle.getContext()
        dp.put("ANDROID_MYHONOR", "ac")
        // Only the first locale in the configuration's list is reported.
        dp.put(context.applicationContext.resources.configuration.locales.get(0).language, "ln")
        // An empty string is sent when the headers have no appVersionName. The value is reported
        // under the appVersionName key.
        dp.put(MemberInfoUtil.buildHeaders(false)["appVersionName"] ?: "", "appVersionName")
        dp.put(ThreadInfo.tid, "tid")
    }

    /**
     * 触发条件: 会员卡片点击
     * @param actualId 页面id
     * @param level    会员等级
     */
    override fun pageEvent(actualId: String, level: String?): AnalyticsEvent.() -> Unit = {
        put("2", "eventType")
        putField(actualId, "actual_id")
        putField(level, "grade")
        if (AccountState.isLoggedIn()) {
            // Logged-in users report the me-page event with pageId 05. Everyone else reports
            // member_click_0001 with pageId 001.
            setEvent("我的页会员卡片点击", "me_click_0013")
            put("05", "pageId")
        } else {
            setEvent("会员卡片点击", "member_click_0001")
            put("001", "pageId")
        }
        addCommonParams(this)
    }

    /**
     * 触发条件: 会员卡片权益点击
     * @param actualId  页面id
     * @param level     会员等级
     * @param rightName 权益名称
     * @param points    积分
     */
    override fun customEvent(actualId: String?, level: String?, rightName: String?, points: String): AnalyticsEvent.() -> Unit = {
        put("2", "eventType")
        putField(actualId, "actual_id")
        putField(level, "grade")
        putField(rightName, "tab")
        putField(points, "points")
        if (AccountState.isLoggedIn()) {
            // In this branch the event name and the event id are the same string.
            setEvent("MEMBER_BENEFITPAGE", "MEMBER_BENEFITPAGE")
            put("05", "pageId")
        } else {
            setEvent("会员卡片_权益点击", "member_click_0002")
            put("001", "pageId")
        }
        addCommonParams(this)
    }

    /**
     * 触发条件: 会员卡片曝光
     * @param actualId 页面id
     * @param level    会员等级
     */
    override fun actionEvent(actualId: String, level: String?): AnalyticsEvent.() -> Unit = {
        put("7", "eventType")
        putField(actualId, "actual_id")
        putField(level, "grade")
        if (AccountState.isLoggedIn()) {
            // Exposure uses eventType 7, while clicks use 2. Both branches share the event name
            // and differ only in event id and pageId.
            setEvent("会员卡片曝光", "me_Exposure_0010")
            put("05", "pageId")
        } else {
            setEvent("会员卡片曝光", "member_Exposure_0010")
            put("001", "pageId")
        }
        addCommonParams(this)
    }

}
