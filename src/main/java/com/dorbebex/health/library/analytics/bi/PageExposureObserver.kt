/*
 * Records when the owner resumes and, on pause, builds and reports a page exposure event that
 * carries the tab, sub-page and click-in names, the optional attributes and the stay time. An
 * event is only built when AnalyticsBridge.isOverseas is true; otherwise onPause does nothing
 * beyond clearing the deeplink flag. A companion flag shared by every instance lets one pause
 * report be skipped after a deeplink jump. getTrackPropertiesMap builds a separate string map from
 * mostly the same fields plus the device id. The mutable fields can be changed at any time, and
 * they are read when the map is built or the event is reported.
 */
package com.dorbebex.health.library.analytics.bi

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.AnalyticsBridge
import unnamed.HiAnalyticsEvent.EventBuilder

/**
 * 页面曝光埋点
 *  访问-tabId
 *  tp_name-tpName
 *  sp_name-spName
 */
open class PageExposureObserver(
    // 访问-tabId
    private val tabId: String,
    // 子页面-spName
    private val spName: String,
    // 点入-tpName
    tpName: String,
    // 时间tab-period_tab
    private val periodTab: String? = null,
    // 设备型号-device_model
    private val devModel: String? = null,
    // course_id
    private val courseId: Int? = null,
    // road_id
    private val routeId: String? = null,
    // plan_id
    planId: String? = null,
    // 数据类型-source_type
    private val sourceType: Int? = null,
    // 课程列表-course_list
    private val course_list: List<String>? = null,
    // searchResultTab
    private val searchResultTab: String? = null,
    // sport_type
    private val sportType: String? = null,
    // content_type 与 content_value
    private val contentType: String? = null,
    private val contentValue: String? = null,
    ) : DefaultLifecycleObserver {

    companion object {

        /**
         * Shared across all instances: while it is true, the next onPause of any observer skips
         * its report and resets it to false.
         */
        var isDeeplinkTurn: Boolean = false

    }

    // 点入的名称
    var tpName: String = tpName

    /**
     * Kept mutable so setPlanId can replace the constructor value; both getTrackPropertiesMap and
     * onPause read the current value.
     */
    private var planId: String? = planId

    // 页面进入时间戳
    private var time: Long = 0

    private var mCourseType: String? = null

    var channelId: String? = null

    var resId: String? = null

    var extJsonParams: String? = null

    /**
     * Builds a new map on each call. tp_name, sp_name, uid (always empty) and udid are always
     * present; other keys appear only when their value is non-null. Unlike onPause, it adds
     * course_id and road_id but no sport_type or content fields. A course_list of listOf("a", "b")
     * is written as "[a, b]".
     */
    fun getTrackPropertiesMap(): Map<String, String> {
        val properties = mutableMapOf<String, String>()
        properties["tp_name"] = tpName
        properties["sp_name"] = spName
        properties["uid"] = ""
        properties["udid"] = AnalyticsBridge.deviceId.value
        devModel?.let { properties["device_model"] = it }
        periodTab?.let { properties["period_tab"] = it }
        courseId?.let { properties["course_id"] = "$it" }
        routeId?.let { properties["road_id"] = it }
        sourceType?.let { properties["source_type"] = "$it" }
        planId?.let { properties["plan_id"] = it }
        mCourseType?.let { properties["category_type"] = it }
        course_list?.let { properties["course_list"] = it.toString() }
        searchResultTab?.let { properties["searchResultTab"] = it }
        channelId?.let {properties["channel_id"]=it}
        resId?.let{properties["res_id"]=it}
        extJsonParams?.let{properties["params_json"]=it}
        return properties
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        // 跳转标记为true时跳过本次上报并复位
        if (isDeeplinkTurn) {
            isDeeplinkTurn = false
            return
        }

        // A null builder makes both run blocks below no-ops, so nothing is reported in that case.
        val builder = if (AnalyticsBridge.isOverseas) {
            EventBuilder("880801113")
        } else {
            null
        }
        // last_time is whole seconds since onResume stamped time; a resume at 5000 ms and a pause
        // at 12700 ms gives "7". If onResume never ran, time is 0 and the value is the whole
        // uptime in seconds.
        builder?.run {
            uidEnabled = true
            udidEnabled = true
            setTabId(tabId)
            setSpName(spName)
            setTpName(tpName)
            contentValue?.let { params["content_value"] = it }
            contentType?.let { params["content_type"] = it }
            devModel?.let { params["device_model"] = it }
            periodTab?.let { params["period_tab"] = it }
            sourceType?.let { params["source_type"] = it.toString() }
            planId?.let { params["plan_id"] = it }
            mCourseType?.let { params["category_type"] = it }
            course_list?.let { params["course_list"] = it.toString() }
            searchResultTab?.let { params["searchResultTab"] = it }
            sportType?.let { params["sport_type"] = it }
            // channel_id and params_json go through put instead of params; content_type and
            // content_value are written both ways with the same value.
            channelId?.let { put("channel_id",it) }
            resId?.let{params["res_id"]=it}
            extJsonParams?.let{put("params_json",it)}
            contentType?.let { put("content_type",it)}
            contentValue?.let { put("content_value",it)}
            // 停留时长
            params["last_time"] = ((SystemClock.uptimeMillis() - time) / 1000).toString()
        }
        // The report is sent on the thread that delivered onPause.
        builder?.run { build().reportOperation() }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // uptimeMillis stops while the device is in deep sleep, so that time is left out of the
        // stay time.
        time = SystemClock.uptimeMillis()
    }

    fun setCourseType(courseType: String?) {
        mCourseType = courseType
    }

    fun setPlanId(planId: String) {
        this.planId = planId
    }
}
