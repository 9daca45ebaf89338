/*
 * Measures how long views stay exposed and reports one event per exposure id when that id stops
 * being exposed or the page pauses. Subclasses supply the view owner for a tab, the event id for
 * each exposure id, and fill each EventBuilder in onConfigEvent. startTimeRecord maps each
 * exposure id to the elapsedRealtime at which it was first seen. onResume seeds it for currentTab,
 * onRefreshRecordMainIdle updates it during a main-thread idle pass, and onPause reports every
 * entry and clears it. Refreshes are throttled to one per MIN_TIME with at most one pending retry,
 * and events are built only when AnalyticsBridge.isOverseas is true.
 */
package com.dorbebex.health.library.analytics.bi

import android.os.Looper
import android.os.SystemClock
import androidx.annotation.UiThread
import androidx.collection.LongSparseArray
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AnalyticsBridge
import unnamed.HiAnalyticsEvent.EventBuilder
import unnamed.AppLogger
import unnamed.IdleHandlerWrapper

/**
 * View曝光埋点组件
 *
 * */
abstract class ViewExposureObserver : DefaultLifecycleObserver {
    /**
     * Marker type with no members, returned by getViewOwner.
     */
    interface ViewOwner

    companion object {
        /**
         * 两次刷新曝光记录之间的最小间隔
         */
        const val MIN_TIME = 1000L

        /**
         * 延时逻辑设置的最大延迟次数
         */
        const val MAX_DELAY_COUNT = 1000L
        private const val TAG = "ViewExposureObserver"
    }

    /**
     * 获取指定tab对应的ViewOwner
     * 以tab为例，通常需要记录currentTab并且在"onTabChanged"中更新它
     */
    @UiThread
    abstract fun getViewOwner(tabPosition: Int): ViewOwner?

    /**
     * 根据曝光id得到对应配置的EventId
     */
    abstract fun getEventId(what: Long): String

    /**
     * 顶部的基线位置
     */
    @UiThread
    abstract fun getTopBaseLine(): Int

    /**
     * 底部的基线位置
     */
    @UiThread
    abstract fun getBottomBaseLine(): Int

    /**
     * 启动曝光监听
     */
    @UiThread
    abstract fun initExposeListener()

    /**
     * 当前所处的页面是否在显示
     *
     * @return 页面可见时返回true,否则返回false
     */
    @UiThread
    abstract fun isPageVisible(): Boolean

    /**
     * 构造分析埋点，需要自行处理名称等信息
     *
     */
    abstract fun onConfigEvent(builder: EventBuilder, what: Long, exposeTime: Long)

    /**
     * Changed only by onTabChanged, and it selects which tab's exposure ids onResume and the
     * refresh track.
     */
    var currentTab: Int = 0
        private set
    /**
     * Set once in onDestroy and never reset; after that, refreshes and the delayed retry stop
     * early.
     */
    private var isDestroy: Boolean = false

    /**
     * 曝光中的控件id与开始曝光时间
     */
    private val startTimeRecord = LongSparseArray<Long>()

    /**
     * Stamped only when a refresh queues idle work. Starting at 0 makes the first gap equal to
     * elapsedRealtime.
     */
    private var lastRefreshTime = AtomicLong(0L)
    /**
     * True from the launch of a delayed retry until that retry has refreshed, so throttled calls
     * made meanwhile do not launch another.
     */
    private var hasDelayRefreshTask = AtomicBoolean(false)

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        AppLogger.logWarn(TAG, "onDestroy() currentTab: $currentTab")
        isDestroy = true
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        AppLogger.logInfo(TAG, "onPause() currentTab: $currentTab")
        reportStartedAndClear()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        AppLogger.logInfo(TAG, "onResume() currentTab: $currentTab")
        recordStartTime(currentTab)
    }

    /**
     * elapsedRealtime keeps counting during deep sleep, so exposure durations include sleep time.
     */
    fun now() = SystemClock.elapsedRealtime()

    /**
     * Returns null once destroyed; a null result makes onRefreshRecordMainIdle drop the delayed
     * retry.
     */
    private fun getViewModelScope(): CoroutineScope? {
        if (isDestroy) {
            AppLogger.logError(TAG, "getViewModelScope() fail,isDestroy")
            return null
        }
        getViewOwner(currentTab)
        AppLogger.logError(
            TAG, "getViewModelScope() fail,isActive=null"
        )
        return null
    }

    /**
     * 获取当前处于曝光中的view对应的exposureIds
     */
    private fun getWhatExposing(tabPosition: Int): List<Long> {
        // A new list is built on each call, so callers can keep it while startTimeRecord changes.
        val whatList = ArrayList<Long>()
        getViewOwner(tabPosition)
        AppLogger.logError(TAG, "getViewModelScope() fail, isNull:true")
        return whatList
    }

    /**
     * Checked again inside the idle handler and the retry coroutine, because the page can be
     * destroyed or hidden between scheduling and running.
     */
    private fun isDestroyOrInvisible() = isDestroy || !isPageVisible()

    /**
     * 记录view曝光的开始时间
     */
    private fun recordStartTime(tabPosition: Int) {
        val viewList = getWhatExposing(tabPosition)
        recordStartTimeIfAbsent(viewList)
    }

    /**
     * 如果当前没有记录过就记录
     */
    private fun recordStartTimeIfAbsent(whatList: List<Long>) {
        // One timestamp serves the whole batch, and putIfAbsent keeps an earlier start, so a
        // repeated resume does not restart timers that are already running.
        val startTime = now()
        for (what in whatList) {
            startTimeRecord.putIfAbsent(what, startTime)
        }
    }

    private fun reportEvent(what: Long, startTimeRecord: Long) {
        AppLogger.logInfo(TAG, "reportEvent() what:$what")
        // For a start of 10000 ms and now of 13500 ms, exposeTime is 3500 ms and is passed to
        // onConfigEvent.
        val exposureTime = now() - startTimeRecord
        val eventId = getEventId(what)
        val builder = if (AnalyticsBridge.isOverseas) {
            EventBuilder(eventId)
        } else null
        builder?.run {
            onConfigEvent(this, what, exposureTime)
        }
        builder?.run {
            val event = build()
            // build() runs on the caller's thread; only reportOperation moves to a new IO
            // coroutine that is not tied to any lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                event.reportOperation()
            }
        }
    }

    /**
     * 上报所有已记录的曝光并清空记录
     */
    private fun reportStartedAndClear() {
        AppLogger.logWarn(TAG, "reportStartedAndClear()")
        // The size is read once; reportEvent does not change startTimeRecord, so keyAt and valueAt
        // indexes stay valid until clear.
        val startTimeRecordSize = startTimeRecord.size()

        // 遍历 SparseArray
        for (i in 0 until startTimeRecordSize) {
            val whatId = startTimeRecord.keyAt(i)
            val startTime = startTimeRecord.valueAt(i)
            reportEvent(whatId, startTime)
        }
        startTimeRecord.clear()
    }

    /**
     * 在主线程空闲时刷新曝光记录：新曝光的记录开始时间，不再曝光的上报并移除。
     * 距上次刷新不足[MIN_TIME]时改为延迟刷新。
     */
    @UiThread
    fun onRefreshRecordMainIdle() {
        if (isDestroyOrInvisible()) {
            return
        }
        // With the last refresh at 20000 ms and now at 20300 ms, the gap is 300, which is below
        // MIN_TIME, so this call is deferred instead of refreshing.
        val timeStampGap = now() - lastRefreshTime.get()
        // 固定间隔wait
        if (timeStampGap < MIN_TIME) {
            // A gap of exactly 0 does not schedule a retry, and at most one retry can be pending.
            if (timeStampGap > 0 && !hasDelayRefreshTask.get()) {
                val viewModelScope = getViewModelScope()
                if (viewModelScope == null) {
                    AppLogger.logError(TAG, "refreshRecordOnMainIdle() block,viewModelScope is null")
                    return
                }
                AppLogger.logWarn(TAG, "delay refresh after($timeStampGap)}")
                hasDelayRefreshTask.set(true)
                viewModelScope.launch {
                    if (isDestroyOrInvisible()) {
                        return@launch
                    }
                    var delayCount = 0
                    // Sleeps for the original gap on each step until MIN_TIME has passed since
                    // lastRefreshTime. The loop stops after MAX_DELAY_COUNT steps even if the gap
                    // is still short.
                    while (now() - lastRefreshTime.get() < MIN_TIME) {
                        if (delayCount >= MAX_DELAY_COUNT) break
                        delayCount++
                        delay(timeStampGap)
                    }
                    AppLogger.logWarn(TAG, "delayCount=$delayCount")
                    // Re-enters this method, which now passes the throttle unless the cap was hit
                    // and queues the idle work.
                    onRefreshRecordMainIdle()
                    hasDelayRefreshTask.set(false)
                }
            }
            return
        }
        // Stamped when the work is queued, not when the idle handler runs, so the throttle counts
        // from scheduling.
        lastRefreshTime.set(now())
        Looper.getMainLooper().queue.addIdleHandler(
            IdleHandlerWrapper {
                if (isDestroyOrInvisible()) {
                    AppLogger.logError(
                        TAG,
                        "refreshRecordOnMainIdle() block, " + "isDestroy=$isDestroy, isPageVisible=${isPageVisible()}"
                    )
                    return@IdleHandlerWrapper Unit
                }
                // 1、获取到正在曝光中的view
                val exposingList = getWhatExposing(currentTab)
                // 找到不在exposureList却在记录中的key（这部分key对应的view已经不再曝光了）
                val handlePostList = ArrayList<Pair<Long, Long>>()
                val newTime = now()
                // Ids to drop are collected first and removed afterwards, because removing while
                // indexing with keyAt would shift positions.
                val startTimeRecordSize = startTimeRecord.size()
                for (i in 0 until startTimeRecordSize) {
                    val keyAt = startTimeRecord.keyAt(i)
                    if (!exposingList.contains(keyAt)) {
                        handlePostList.add(Pair(keyAt, startTimeRecord.valueAt(i)))
                    }
                }
                AppLogger.logWarn(
                    TAG,
                    "refreshRecordOnMainIdle() currentTab: $currentTab,exposing:$exposingList,hide:$handlePostList"
                )
                // 2、标记 start time
                for (what in exposingList) {
                    // With a record of {1: 1000, 2: 2000} and exposing ids [2, 3], id 1 is
                    // reported with start 1000 and removed, id 2 keeps 2000, and id 3 starts at
                    // newTime.
                    startTimeRecord.putIfAbsent(what, newTime)
                }
                // 标记 end time
                handlePostList.forEach {
                    // report
                    reportEvent(it.first, it.second)

                    // remove from startTimeRecord
                    startTimeRecord.remove(it.first)
                }
            })
    }

    /**
     * 以tab为例，当tab发生变化时回调(to为目标tab)
     */
    fun onTabChanged(to: Int) {
        AppLogger.logInfo(TAG, "onTabChanged(to: $to)")
        // Only the index changes here; ids recorded for the previous tab stay until the next
        // refresh, which reports any that the new tab does not expose.
        currentTab = to
    }
}
