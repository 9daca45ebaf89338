/*
 * Times how long a page stays exposed and hands that duration to an analytics event when the
 * exposure ends. A host drives it two ways: setPageVisible marks the page shown or hidden, and the
 * lifecycle callbacks pause and resume the timer. The start time in time doubles as the exposure
 * flag, with 0 meaning nothing is running, and every report clears it. Fields from the constructor
 * and setters are read at report time, and trackPropertiesMap exposes a similar set as a plain
 * map.
 */
package com.dorbebex.health.library.analytics.bi

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.AnalyticsBridge
import unnamed.HiAnalyticsEvent

class VpPageExposureObserver(
    tabId: String,
    spName: String,
    tpName: String,
    private val periodTab: String? = null,
    private val devModel: String? = null,
    private val courseId: Int? = null,
    private val routeId: String? = null,
    private val planId: String? = null,
    private val sourceType: Int? = null,
    private val course_list : List<String>? = null,
    private val searchResultTab: String? = null,
    private var type: String? = null
) : DefaultLifecycleObserver {
    /**
     * Set only through setCourseType; when non-null it appears as category_type in both the map
     * and the event.
     */
    private var mCourseType : String? = null

    private val tabId = tabId            //一级tab名
    private val spName = spName          //三级tab名
    private var tpName = tpName          //二级tab名
    /**
     * Public and mutable, so a value assigned while an exposure runs is the one sent when it ends.
     */
    var channelId: String? = null        //推荐流频道标识SN值
    var resId: String? = null
    var extJsonParams: String? = null    //扩展字段，json 格式

    private var time: Long = 0           // 曝光开始时间
    /**
     * Holds the last value given to setPageVisible so onResume knows whether to restart timing.
     */
    private var isVisible: Boolean = false
    /**
     * 获取公共属性
     */
    val trackPropertiesMap: Map<String, String>
        get() {
            val map = mutableMapOf(
                "tp_name" to tpName,      //二级tab名
                "sp_name" to spName,      //三级tab名
                "uid" to "",
                "udid" to AnalyticsBridge.deviceId.value,
            )
            if (devModel != null) {
                map["device_model"] = devModel
            }
            if(periodTab != null ) {
                map["period_tab"] = periodTab
            }
            if (courseId != null ) {
                map["course_id"] = courseId.toString()
            }
            if ( routeId != null ) {
                map["road_id"] = routeId
            }
            if (sourceType != null) {
                map["source_type"] = sourceType.toString()
            }
            if (planId != null) {
                map["plan_id"] = planId
            }
            if(mCourseType != null){
                // The !! is needed because a mutable property cannot be smart-cast after its null
                // check.
                map["category_type"] = mCourseType!!
            }

            if(course_list != null){
                map["course_list"] = course_list.toString()
            }

            if(searchResultTab != null ){
                map["searchResultTab"] = searchResultTab
            }
            if (channelId != null) {
                map["channel_id"] = channelId!!
            }
            if (resId != null) {
                map["res_id"] = resId!!
            }
            if (extJsonParams != null) {
                map["params_json"] = extJsonParams!!
            }
            return map
        }

    private val isPageExposure: Boolean
        get() = time != 0L //曝光开始时间不为0

    /**
     * 页面曝光
     */
    private fun pageExposureReport() {
        // The event is built and reported only when AnalyticsBridge.isOverseas is true;
        // otherwise exposure stays null and nothing is sent, but time is still cleared below. The
        // last_time value is whole seconds, truncated: start 10000, report at 12999 gives "2".
        val exposure = AnalyticsBridge.isOverseas.takeIf { it }?.let {
            HiAnalyticsEvent.EventBuilder("880801113").apply {
                uidEnabled = true        //上传UID
                udidEnabled = true       //上传UDID
                setTabId(tabId)
                setSpName(spName)
                setTpName(tpName)

                if (devModel != null) {
                    params["device_model"] = devModel
                }
                if(periodTab != null ) {
                    params["period_tab"] = periodTab
                }
                if (sourceType != null) {
                    params["source_type"] = sourceType.toString()
                }
                if (planId != null) {
                    params["plan_id"] = planId
                }
                if(mCourseType != null){
                    params["category_type"] = mCourseType!!
                }
                if(course_list != null){
                    params["course_list"] = course_list.toString()
                }
                if(searchResultTab != null ){
                    params["searchResultTab"] = searchResultTab
                }

                if (channelId != null) put("channel_id", channelId!!)
                if (resId != null) params["res_id"] = resId!!
                if (extJsonParams != null) put("params_json", extJsonParams!!)
                if (type != null) put("type", type!!)
                //设置停留时间
                params["last_time"] = ((SystemClock.uptimeMillis() - time) / 1000).toString()
            }
        }
        exposure?.let {
            HiAnalyticsEvent.report(exposure.build())
        }
        // Cleared whether or not an event was sent, so the next exposure needs a fresh
        // setPageVisible(true) or onResume.
        time = 0
    }

    /**
     * @param isVisibleToUser 当前fragment是否可见 true表示曝光开始 false表示曝光结束
     */
    fun setPageVisible(isVisibleToUser: Boolean) {
        isVisible = isVisibleToUser
        // A true call always restarts the clock and drops any running start without reporting it,
        // while false reports only if timing is running. Example: shown at 5000 ms, paused at 8000
        // ms (reports 3), resumed at 9000 ms, then hidden at 10000 ms reports last_time 1.
        if (isVisibleToUser) {
            time = SystemClock.uptimeMillis()
        } else if (isPageExposure) {
            pageExposureReport()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The !isPageExposure guard keeps a repeated resume from resetting a start time that is
        // already running.
        if (isVisible && !isPageExposure) {
            time = SystemClock.uptimeMillis()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Pause reports and clears the exposure. onResume restarts timing while the page is
        // visible.
        if (isPageExposure) {
            pageExposureReport()
        }
    }

    /**
     * Takes effect on the next report or map read, and null removes category_type.
     */
    fun setCourseType(courseType: String?) {
        mCourseType= courseType
    }

    fun setType(type: String) {
        this.type = type
    }

    /**
     * tpName is read at report time, so renaming mid-exposure sends the new name for the whole
     * exposure.
     */
    fun setTpName(tpName: String) {
        this.tpName = tpName
    }

}
