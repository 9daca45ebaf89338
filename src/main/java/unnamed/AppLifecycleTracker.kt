/*
 * Tracks the app's activity lifecycle and keeps the shared ActivityStack state up to date: a list
 * of weak references to created activities, a started-activity counter, and a top activity
 * reference and name. On the first creation while the recorded flag is unset, it saves the launch
 * times to PreferenceStore. When the started count goes from 0 to 1, registered callbacks are
 * invoked with false. When it goes from 1 to 0, they are invoked with true. Pending actions run
 * once every tracked activity has been destroyed. Resume publishes the current activity and, when
 * TTS is enabled, attaches a focus listener to the content view.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AppLifecycleTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Keyed weakly by view, so entries for views of destroyed activities can be collected.
     * onActivityResumed uses this map to remove a view's earlier listener before adding a new one,
     * so a view carries at most one listener from here.
     */
    private val focusListeners = WeakHashMap<View, ViewTreeObserver.OnGlobalFocusChangeListener>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val startTime = System.currentTimeMillis()
        val launchRecord = ActivityStack.lifecycleObserver
        if (!launchRecord.recorded) {
            // This is read before the current key is overwritten, so the value stored by the
            // previous launch becomes the last-launch value. Example: stored 1000 and now 5000
            // gives last=1000 and current=5000.
            val lastLaunchTime = PreferenceStore.getInstance().getLong("key_app_current_launch_time", 0L)
            launchRecord.currentLaunchTime = System.currentTimeMillis()
            AppLogger.logInfo(
                "HnLifecycleUtil",
                "record() lastLaunchTime=${DateTimeUtils.formatDateTime(lastLaunchTime)}, curLaunchTime=${DateTimeUtils.formatDateTime(launchRecord.currentLaunchTime)}"
            )
            // Keep the previous launch time and store the current one
            PreferenceStore.putLong(PreferenceStore.getInstance(), "key_app_last_launch_time", lastLaunchTime)
            PreferenceStore.putLong(
                PreferenceStore.getInstance(),
                "key_app_current_launch_time",
                launchRecord.currentLaunchTime
            )
            // Once this flag is set, later creations only log the stored current time and skip
            // both writes.
            launchRecord.recorded = true
        } else {
            AppLogger.logInfo(
                "HnLifecycleUtil",
                "record() getAPPCurLaunchTime()=${DateTimeUtils.formatDateTime(launchRecord.currentLaunchTime)}"
            )
        }
        AppLogger.logInfo(
            "HnLifecycleUtil",
            "onActivityCreated time=${System.currentTimeMillis() - startTime},size=${savedInstanceState?.size()},activity=$activity"
        )
        val activityStack = ActivityStack.activities
        // An empty list together with UNKNOWN marks a creation with no earlier start.
        // onActivityStarted replaces only UNKNOWN, so this COLD_START label survives the start
        // that follows.
        if (activityStack.isEmpty() && ActivityStack.topActivityName == "UNKNOWN") {
            ActivityStack.topActivityName = "COLD_START"
        }
        // Weak references keep this list from holding destroyed activities. onActivityDestroyed
        // finds an entry by comparing the referent with the activity.
        activityStack.add(WeakReference(activity))
        // This runs in a new IO scope that is not tied to the activity, so it is not cancelled
        // when the activity is destroyed.
        CoroutineScope(Dispatchers.IO).launch {
            ElapsedRealtimeEmitter().emitElapsedRealtime()
        }

        val clsName = activity.componentName.className
        // The result of this check is not used
        clsName.contains("com.hihonor.health.main.MainActivity")
    }

    override fun onActivityDestroyed(activity: Activity) {
        val lazyInstance = ActivityStack.lazyHolder
        // The index is -1 when the activity is not in the list or its reference was cleared.
        // Removal is then skipped.
        val activitiesIndex = ActivityStack.activities.indexOfFirst { it.get() == activity }
        AppLogger.logInfo(
            "HnLifecycleUtil",
            "onActivityDestroyed index=$activitiesIndex,activity=$activity"
        )
        if (activitiesIndex != -1) {
            ActivityStack.activities.removeAt(activitiesIndex)
        }

        // Pending actions run only when the last tracked activity goes away. Entries whose
        // referent was collected are skipped, and the list is not cleared here.
        if (ActivityStack.activities.isEmpty()) {
            val pendingRefs = ActivityStack.pendingActivities
            val pendingIterator = pendingRefs.iterator()
            while (pendingIterator.hasNext()) {
                val pendingRef = pendingIterator.next()
                val action = pendingRef.get()
                action?.invoke()
            }
            val appContext = AppContextHolder.application
        }
    }

    override fun onActivityPaused(activity: Activity) {
        AppLogger.logInfo(
            "HnLifecycleUtil",
            "onActivityPaused activity=$activity,${ActivityStack.startedCount}"
        )
    }

    override fun onActivityResumed(activity: Activity) {
        val intent = activity.intent
        val flags = intent?.flags
        AppLogger.logInfo(
            "HnLifecycleUtil",
            "onActivityResumed activity=$activity,${ActivityStack.startedCount},flag=$flags,action=${intent?.action},uri=${intent?.data},extra=${intent?.extras?.size()},refer=${activity.referrer}"
        )
        // A weak reference, so the holder does not keep the activity alive after it is destroyed.
        AppContextHolder.currentActivity = WeakReference(activity)
        CoroutineScope(Dispatchers.IO).launch {
            ActivityStack.resumeTimeFlow.emit(SystemClock.elapsedRealtime())
        }

        // Any exception from the TTS check or the listener setup is logged and swallowed, so
        // resume carries on.
        try {
            val uiFacade = UiFacade
            if (uiFacade.isTtsEnabled(activity)) {
                ActivityStack.defaultCallback.invoke(false)
                val outerWindow = activity.window
                // 使用安全调用操作符进行判空处理
                val rootView = outerWindow?.decorView?.findViewById<ViewGroup>(android.R.id.content) as ViewGroup
                val firstChild = rootView.getChildAt(0)
                val viewTreeObserver = firstChild.viewTreeObserver
                val callback = ActivityStack.defaultFilter
                // Removing the listener registered on an earlier resume stops listeners from
                // piling up on the same view.
                focusListeners[firstChild]?.let { viewTreeObserver.removeOnGlobalFocusChangeListener(it) }
                val focusListener = FocusChangeListener(callback)
                focusListeners[firstChild] = focusListener
                firstChild.viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
            }
        } catch (e: Exception) {
            AppLogger.logThrowable(e)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        AppLogger.logWarn(
            "HnLifecycleUtil",
            "onActivitySaveInstanceState activity=$activity,data=${outState.size()}"
        )
    }

    override fun onActivityStarted(activity: Activity) {
        AppLogger.logWarn("HnLifecycleUtil", "onActivityStarted activity=$activity,${ActivityStack.startedCount}")
        if (ActivityStack.topActivityName == "UNKNOWN") {
            ActivityStack.topActivityName = "HOT_START"
        }
        val lazyInstance = ActivityStack.lazyHolder
        ActivityStack.topActivityRef = WeakReference(activity)

        // A count of 0 means this is the first started activity, so callbacks get false before the
        // increment. Example: 0 becomes 1 and callbacks are notified, while 1 becomes 2 with no
        // callbacks.
        if (ActivityStack.startedCount == 0) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            CoroutineScope(Dispatchers.IO).launch {
                ElapsedTimeEmitter().run()
            }
            val callbacks = ActivityStack.callbacks
            val iterator = callbacks.iterator()
            while (iterator.hasNext()) {
                val callbackRef = iterator.next()
                val callback = callbackRef.get()
                callback?.invoke(false)
            }
        }
        ActivityStack.startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        val currentStartedCount = ActivityStack.startedCount
        // A stop without a matching start logs an error and resets the count to 0 without
        // notifying callbacks.
        if (currentStartedCount <= 0) {
            AppLogger.logError("HnLifecycleUtil", "onActivityStopped illegal=${activity}_$currentStartedCount")
            ActivityStack.startedCount = 0
        } else {
            AppLogger.logWarn("HnLifecycleUtil", "onActivityStopped activity=$activity,${ActivityStack.startedCount}")
            // A count of 1 means the last started activity is stopping. The name is reset to
            // UNKNOWN so the next start labels HOT_START, and callbacks get true. Example: with
            // count 2, the first stop only decrements; the second sees 1, notifies, then drops to
            // 0.
            if (ActivityStack.startedCount == 1) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                ActivityStack.topActivityName = "UNKNOWN"
                CoroutineScope(Dispatchers.IO).launch {
                    emitStopTime()
                }
                val callbacks = ActivityStack.callbacks
                val iterator = callbacks.iterator()
                while (iterator.hasNext()) {
                    val callbackRef = iterator.next()
                    val callback = callbackRef.get()
                    callback?.invoke(true)
                }
            }
            ActivityStack.startedCount--
        }
    }
}
