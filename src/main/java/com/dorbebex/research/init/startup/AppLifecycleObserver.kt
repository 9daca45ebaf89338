/*
 * Reports foreground and background analytics events from lifecycle callbacks. onStart records the
 * entry time and, if the AnalyticsBridge flag is set, makes a fresh random UDID and clears the
 * flag. onResume sends one start event per foreground session. onStop sends the stay-duration
 * event and re-arms both the start-event switch and the UDID flag for the next onStart and
 * onResume. Events are built only when AnalyticsBridge.isOverseas is true.
 */
package com.dorbebex.research.init.startup

import android.app.Activity
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.ActivityStack
import unnamed.AnalyticsBridge
import unnamed.HiAnalyticsEvent
import unnamed.ReportSwitchHelper
import unnamed.SpUtils
import java.util.UUID

class AppLifecycleObserver : DefaultLifecycleObserver {

    /**
     * Elapsed-realtime timestamp from the latest onStart, read by onStop to measure time spent in
     * the foreground.
     */
    private var timeIn: Long = 0

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // A missing channel reads as NA and is recorded as a desktop launch, so a channel already
        // stored is kept.
        if ((SpUtils.getDefault().getString("AppStartChannel", "NA") ?: "NA") == "NA") {
            SpUtils.putString(SpUtils.getDefault(), "AppStartChannel", "CLICK_DESKTOP")
        }
        // 每次回到前台只上报一次启动事件
        if (!ReportSwitchHelper.enabled) {
            val builder = if (AnalyticsBridge.isOverseas) HiAnalyticsEvent.EventBuilder("880801137") else null
            if (builder != null) {
                builder.uidEnabled = true
                builder.udidEnabled = true
                val params = builder.params
                params["start_mode"] = ActivityStack.topActivityName
                params["start_channel"] = SpUtils.getDefault().getString("AppStartChannel", "NA") ?: "NA"
                val wi = SpUtils.getDefault().getString("SP_PUSH_WI_KEY", "") ?: ""
                if (params["start_channel"] == "PUSH_CHANNEL") {
                    params["wi"] = wi
                }
                val activity = ActivityStack.topActivityRef?.get() as Activity?
                if (activity != null) {
                    builder.put("cls_name", activity.javaClass.name)
                }
                HiAnalyticsEvent.report(builder.build(), false, 3)
            }
            // Set even when no event was built, so later resumes skip reporting until onStop
            // clears the switch.
            ReportSwitchHelper.enabled = true
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        timeIn = SystemClock.elapsedRealtime()
        if (AnalyticsBridge.analyticsEnabled) {
            AnalyticsBridge.cachedUdid = UUID.randomUUID().toString()
            AnalyticsBridge.analyticsEnabled = false
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        ReportSwitchHelper.enabled = false
        val builder = if (AnalyticsBridge.isOverseas) HiAnalyticsEvent.EventBuilder("880801122") else null
        if (builder != null) {
            builder.uidEnabled = true
            builder.udidEnabled = true
            // 前台停留时长(秒)
            val lastTime = (SystemClock.elapsedRealtime() - timeIn) / 1000
            builder.params["last_time"] = lastTime.toString()
            HiAnalyticsEvent.report(builder.build(), true, 2)
        }
        AnalyticsBridge.analyticsEnabled = true
    }

}
