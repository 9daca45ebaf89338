/*
 * Keeps a process-wide registry of activities as weak references in copy-on-write lists, so the
 * lists can be walked while other code adds to them and never keep an activity alive. Entries
 * whose activity has been collected are not removed here; each lookup skips them by checking get()
 * for null. Finishing, searching and picking the previous activity in a task all walk the list in
 * insertion order. The top activity, the started count and the start, resume and stop time flows
 * are public state that callers set and read; the flows start at -1.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.UtilsTransActivity
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 栈管理：
 * 维护Activity列表，添加回调事件监听
 */
object ActivityStack {

    /**
     * Holds Unit once forced, since the initializer it wraps does nothing.
     */
    val lazyHolder = lazy(ActivityStackInitializer)

    /**
     * 维护Activity 的list
     */
    val activities: CopyOnWriteArrayList<WeakReference<Activity>> =
        CopyOnWriteArrayList<WeakReference<Activity>>()

    /**
     * topActivity
     */
    var topActivityRef: WeakReference<Activity>? = null

    val pendingActivities: CopyOnWriteArrayList<WeakReference<() -> Unit>> =
        CopyOnWriteArrayList<WeakReference<() -> Unit>>()

    /**
     * 回调通知
     */
    val callbacks: CopyOnWriteArrayList<WeakReference<(Boolean) -> Unit>> =
        CopyOnWriteArrayList<WeakReference<(Boolean) -> Unit>>()

    /**
     * True as soon as one weak reference still yields an activity; an empty list, or one holding
     * only collected entries, gives false.
     */
    val hasActivity: Boolean
        get() {

            activities.forEach {
                if (it.get() != null) {
                    return true
                }
            }
            return false
        }

    val startTimeFlow = MutableStateFlow(-1L)
    val startTimeFlowFall: StateFlow<Long> = startTimeFlow.asStateFlow()

    val resumeTimeFlow = MutableStateFlow(-1L)
    val resumeTimeFlowFall: StateFlow<Long> = resumeTimeFlow.asStateFlow()

    val stopTimeFlow = MutableStateFlow(-1L)
    val stopTimeFlowFall: StateFlow<Long> = stopTimeFlow.asStateFlow()

    /**
     * 是否在前台
     * false,表示后台
     * true,表示前台界面
     */
    var startedCount: Int = 0
    /**
     * Only a positive count means foreground; zero or a negative count reads as background.
     */
    fun isForeground() = startedCount > 0

    fun hasAliveActivity() = hasActivity

    fun getTopActivity(): Activity? = topActivityRef?.get()

    fun currentActivity(): Activity? = getTopActivity()

    /** Told false when an activity resumes with TTS on, true when focus lands on a view. */
    val defaultCallback: (Boolean) -> Unit = { AppLogger.logInfo("HnLifecycleUtil", "focusChanged=$it") }

    val defaultFilter: FocusChangeLogger = FocusChangeFunction

    val lifecycleObserver = AppLifecycleObserver()


    /**
     * Skips a callback already present, comparing with == against each live entry; the stored
     * reference is weak, so a lambda held nowhere else may be collected and its entry then yields
     * null.
     */
    fun addStartedListener(callback: (Boolean) -> Unit) {
        if (callbacks.indexOfFirst { it.get() == callback } != -1) {
            return
        }
        callbacks.add(WeakReference(callback))
    }

    /**
     * 结束所有Activity
     */
    fun finishAll() {
        activities.forEach {
            it.get()?.finish()
        }
    }

    /**
     * 销毁指定Activity
     */
    fun finishByClass(cls: Class<*>) {
        // Finishes every live activity whose own class is cls or a supertype of cls, because the
        // test is activityClass.isAssignableFrom(cls); more than one activity may match.
        activities.forEach {
            it.get()?.apply {
                if (javaClass.isAssignableFrom(cls)) {
                    finish()
                }
            }
        }
    }

    /**
     * 获取最后的Activity
     */
    fun getLastActivity(): Activity? = activities.lastOrNull()?.get()

    /**
     * Returns the first live activity in insertion order under the same isAssignableFrom test as
     * finishByClass, or null when none matches.
     */
    fun findActivity(activityCls: Class<*>): Activity? {
        activities.forEach {
            it.get()?.let { a ->
                if (a.javaClass.isAssignableFrom(activityCls)) {
                    return a
                }
            }
        }

        return null
    }

    /**
     * Picks the activity listed just before the given one among the live activities of its task,
     * leaving out those whose class matches ignoreCls.
     */
    fun getNextTopActivity(
        activity2: Activity? = null,
        ignoreCls: List<Class<out Activity>>? = null
    ): Activity? {
        // Falls back to AppContextHolder's current activity; when both are null it logs and
        // returns null.
        val checkActivity = activity2 ?: AppContextHolder.currentActivityRef?.get() as Activity? ?: run {
            AppLogger.logError("HnLifecycleUtil", "getNextTopActivity checkActivity null")
            return null
        }
        val list = activities
        val sizeBefore = list.size
        val taskId = checkActivity.taskId
        val nextList = mutableListOf<Activity>()
        var sameTaskSize = 0

        list.forEach { weakReference ->
            weakReference.get()?.let {
                if (taskId == it.taskId) {
                    sameTaskSize++
                    if (isActivityNotListed(it, ignoreCls)) {
                        nextList.add(it)
                    }
                }
            }
        }
        var result: Activity? = null
        if (nextList.isNotEmpty()) {
            val index = nextList.indexOf(checkActivity)
            // Example: a same-task list [A, B, C] with C checked gives index 2 and returns B; A
            // checked gives -1 and getOrNull returns null; a checked activity that was filtered
            // out or is absent gives 0 and returns A.
            val prevIndex = if (index >= 0) {
                index - 1
            } else {
                0
            }

            val prevAct = nextList.getOrNull(prevIndex)
            result = prevAct
        }

        AppLogger.logInfo(
            "HnLifecycleUtil",
            "getNextTopActivity taskId=$taskId,siz=${nextList.size},totalSize=$sizeBefore,sameTaskSize=$sameTaskSize,activity=$checkActivity,topActivity=$result"
        )
        return result
    }

    /**
     * 判断 Activity 是否在List里面
     */
    fun isActivityNotListed(
        activity: Activity,
        filterCls: List<Class<out Activity>>?
    ): Boolean {
        // A null or empty filter lets every activity through.
        if (filterCls.isNullOrEmpty()) {
            return true
        }
        // Excludes the activity when its class is any filter class or a supertype of one.
        filterCls.forEach {
            if (activity.javaClass.isAssignableFrom(it)) {
                return false
            }
        }

        return true
    }

    var topActivityName = "UNKNOWN"

    private val activityLifecycleCallback = ActivityStackCallbacks

    /**
     * Resolving the class literal throws if the library class is not on the classpath; that is
     * caught, logged and reported as false.
     */
    fun isTransActivityAlive(): Boolean {
        val curtTransCls: Class<*>? = try {
            UtilsTransActivity::class.java
        } catch (e: Throwable) {
            AppLogger.logError(
                "ReflectUtil",
                "loadCls clsName=com.blankj.utilcode.util.UtilsTransActivity,failE=${e.message}"
            )
            null
        }
        return curtTransCls != null && findActivity(curtTransCls) != null
    }

    private val activityLifecycleCallback2 = ActivityTaskCallbacks

}

/** Values ActivityStack keeps and nothing in the app reads. */
object ActivityStackInitializer : () -> Unit {
    override fun invoke() {}
}

object ActivityStackCallbacks

object ActivityTaskCallbacks

/** The launch time stored when the first activity of this process was created. */
class AppLifecycleObserver {
    var currentLaunchTime: Long = 0L

    var recorded = false
}

/** A focus-change handler: old and new focused view, either may be null. */
typealias FocusChangeLogger = (View?, View?) -> Unit

/** The activity stack under the name the customization check reads the current activity from. */
typealias ActivityHolder = ActivityStack
