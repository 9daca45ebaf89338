/*
 * Supplies analytics events for a membership card on the Me homepage. builder sets shared screen
 * parameters, and each override returns a lambda that names the given event and adds the grade
 * and, for clicks, the tapped element.
 */
package unnamed

import com.hihonor.membercard.McSingle

class MembershipCardTracker : TrackingDsl {

    override fun builder(): AnalyticsEvent = AnalyticsEvent().apply {
        addParam("Me", "screen_category_1")
        addParam("Me-Homepage", "screen_category_2")
        addParam("Me-Homepage", "screen_name")
        // isTest is 0 only when McSingle's configured env is exactly "pro"; otherwise it is 1.
        addParam(if ("pro" == McSingle.config.env) 0 else 1, "isTest")
    }

    override fun pageEvent(actualId: String, level: String?): (AnalyticsEvent) -> Unit = { point: AnalyticsEvent ->
        point.setEvent("会员卡片点击", "click_membership_card")
        point.addParam(level, "grade")
        point.addParam("Blank Area", "button_name")
    }

    override fun actionEvent(actualId: String, level: String?): (AnalyticsEvent) -> Unit = { point: AnalyticsEvent ->
        point.setEvent("会员卡片曝光", "view_membership_card")
        point.addParam(level, "grade")
    }

    override fun customEvent(name: String?, level: String?, rightName: String?, points: String): (AnalyticsEvent) -> Unit = { point: AnalyticsEvent ->
        point.setEvent("会员卡片_权益点击", "click_membership_card")
        point.addParam(level, "grade")
        point.addParam(rightName, "button_name")
    }
}
