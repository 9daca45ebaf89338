/*
 * Singleton queue that shows one Window2 at a time, highest priority first. enqueueWindow wraps a
 * window in a WindowInfo keyed by name in windowMap. addWindow stores that entry and calls
 * showNextWindow when nothing is marked as showing. showNextWindow picks the top showable entry,
 * flags it as showing and attaches a TaskDismissListener; that listener's onDismiss removes the
 * entry and shows the next one. Inside this object, map and flag changes run under the object's
 * monitor, and windowEvents separately broadcasts the names passed to emitWindowNext.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object WindowTaskManager {

    interface OnWindowDismissListener {
        fun onDismiss()
    }

    interface Window2 {
        fun getPriority(): Int
        fun isShowing(): Boolean
        fun canShow(): Boolean
        fun setOnWindowDismissListener(listener: OnWindowDismissListener)
        fun dismiss()
    }

    /**
     * Bookkeeping for one queued window. isWindowShowing marks the entry currently on screen, and
     * canShow is cleared on dismissal so getHighestPriorityWindow skips the entry.
     */
    class WindowInfo(
        val mWindow: Window2,
        val priority: Int,
        val mWindowName: String,
        var canShow: Boolean,
        val showOnAdd: Boolean
    ) {
        var isWindowShowing: Boolean = false

        /**
         * Labels the window by its simple class name, not by mWindowName, so two entries of one
         * class registered under different names look alike in logs.
         */
        override fun toString(): String {
            return "(mWindowName='${mWindow.javaClass.simpleName}', " +
                    "mPriority=$priority, " +
                    "isCanShow=$canShow, " +
                    "isWindowShow=$isWindowShowing), " +
                    "isAddShow=$showOnAdd, i"
        }
    }

    /**
     * Maps each name to its entry. Because the map is nullable, addWindow recreates it when it is
     * null, and the lookups treat null as empty.
     */
    var windowMap: ConcurrentHashMap<String, WindowInfo>? = ConcurrentHashMap()
    /**
     * disableWindow appends removed names here; this object only ever adds to the list.
     */
    val disabledWindows = mutableListOf<String>()

    /**
     * Created with default settings, so there is no replay or buffer. emit suspends until current
     * subscribers take the value, and a name emitted while nobody subscribes is lost.
     */
    internal val mutableWindowEvents = MutableSharedFlow<Any>()
    val windowEvents: SharedFlow<Any> = mutableWindowEvents.asSharedFlow()

    /**
     * True while a queued window is taken to be on screen; addWindow auto-shows only while it is
     * false.
     */
    private var isShowing = false

    init {
        AppLogger.logInfo("WindowTaskManager", "【init】")
    }

    /**
     * Priority defaults to the window's getPriority and the name to its fully qualified class
     * name. Keeping the default name matters because TaskDismissListener acts only when the name
     * equals that class name.
     */
    fun enqueueWindow(
        window: Window2,
        priority: Int = window.getPriority(),
        windowName: String = window.javaClass.name,
        canShow: Boolean = true,
        showOnAdd: Boolean = true
    ) {
        val windowInfo = WindowInfo(
            mWindow = window,
            priority = priority,
            mWindowName = windowName,
            canShow = canShow,
            showOnAdd = showOnAdd
        )
        // This lock and the @Synchronized addWindow use the same object monitor, so the nested
        // lock is reentrant.
        synchronized(this) {
            addWindow(windowInfo)
        }
    }

    /**
     * Scans entries whose canShow is set. Because of >=, a later entry in iteration order wins
     * ties, and ConcurrentHashMap gives no fixed order; with priorities 3, 7, 7, either 7 may be
     * returned.
     */
    @Synchronized
    private fun getHighestPriorityWindow(): WindowInfo? {
        var highestPriorityWindow: WindowInfo? = null
        windowMap?.forEach { (_, windowInfo) ->
            if (windowInfo.canShow && (highestPriorityWindow == null || windowInfo.priority >= highestPriorityWindow!!.priority)) {
                highestPriorityWindow = windowInfo
            }
        }
        return highestPriorityWindow
    }


    /**
     * Matches the stored mWindowName rather than the map key; the two are equal for entries put by
     * addWindow.
     */
    @Synchronized
    private fun findWindow(windowName: String): WindowInfo? {
        windowMap?.forEach { (_, windowInfo) ->
            if (windowInfo?.mWindowName == windowName) {
                return windowInfo
            }
        }
        return null
    }

    /**
     * A matching key returns early and leaves isShowing as it was, so only a miss recomputes the
     * flag from every entry.
     */
    @Synchronized
    private fun hasWindow(windowInfo: WindowInfo): Boolean {
        val map = windowMap ?: return false
        // Only updated after a full pass over the map
        var anyShowing = false
        map.forEach { (key, value) ->
            if (value.isWindowShowing) {
                AppLogger.logInfo("WindowTaskManager", "${value.mWindowName} 正在显示")
                anyShowing = true
            }
            if (key?.equals(windowInfo.mWindowName, ignoreCase = false) == true) {
                return true
            }
        }
        isShowing = anyShowing
        return false
    }

    @Synchronized
    private fun addWindow(windowInfo: WindowInfo) {
        if (windowMap == null) {
            windowMap = ConcurrentHashMap()
        }
        // A duplicate name never replaces the stored entry: the new WindowInfo is discarded, and
        // showNextWindow is retried if nothing is showing, whatever showOnAdd says.
        if (hasWindow(windowInfo)) {
            AppLogger.logInfo(
                "WindowTaskManager",
                "【hasAddWindow】 $windowInfo | size ${windowMap!!.size} | isShowing：${isShowing}"
            )
            //给个机会展示
            if (!isShowing) {
                showNextWindow()
            }
            return
        }
        windowMap!![windowInfo.mWindowName] = windowInfo
        AppLogger.logInfo("WindowTaskManager", "【addWindow】 $windowInfo | size ${windowMap!!.size} | isShowing：${isShowing}")
        // With showOnAdd false, the entry waits until a later add or dismissal triggers
        // showNextWindow. Example: A (priority 5), added while idle, shows at once; B (priority
        // 9), added while A shows, waits, and A's dismissal then shows B.
        if (!isShowing && windowInfo.showOnAdd) {
            showNextWindow()
        }
    }

    /**
     * Removes the entry so it can no longer be selected and records its name; names not in the map
     * are ignored.
     */
    @Synchronized
    private fun disableWindow(windowName: String) {
        if (findWindow(windowName) != null) {
            windowMap?.remove(windowName)
            disabledWindows.add(windowName)
            AppLogger.logInfo("WindowTaskManager", "【disableWindow】 $windowName")
        }
    }

    /**
     * Emission runs in a fresh IO coroutine, so this method returns at once and does not hold the
     * lock while subscribers collect. Separate calls launch separate coroutines, so their emission
     * order is not guaranteed.
     */
    @Synchronized
    fun emitWindowNext(windowName: String) {
        AppLogger.logInfo("WindowTaskManager", "【emitWindowNext】 $windowName")
        CoroutineScope(Dispatchers.IO).launch {
            mutableWindowEvents.emit(windowName)
        }
    }

    @Synchronized
    fun showNextWindow() {
        val windowInfo = getHighestPriorityWindow()
        AppLogger.logInfo("WindowTaskManager", "【show】 $windowInfo")
        // Nothing is shown when no entry is showable or when the best entry is already on screen;
        // both cases clear isShowing.
        if (windowInfo == null || windowInfo.isWindowShowing || !windowInfo.canShow) {
            isShowing = false
            return
        }
        val window = windowInfo.mWindow
        if (window != null) {
            // The entry and isShowing are marked here, under the lock, so a concurrent addWindow
            // sees a window in progress before the main-thread coroutine runs.
            windowInfo.isWindowShowing = true
            window.setOnWindowDismissListener(TaskDismissListener(windowInfo))
            isShowing = true
            AppLogger.logInfo("WindowTaskManager", "【show-startShow】 ${window.javaClass.simpleName} | isShowing：${isShowing}")
            // The window shows itself (its isShowing call) later on the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                window.isShowing()
            }
        }
    }

    /**
     * One listener per shown entry, holding that WindowInfo so a dismissal clears and removes
     * exactly that entry.
     */
    private class TaskDismissListener(
        private val windowInfo: WindowInfo
    ) : OnWindowDismissListener {

        override fun onDismiss() {
            // Proceeds only when the entry was registered under the window's fully qualified class
            // name; an entry with a custom name just logs and stays in the map.
            if (windowInfo.mWindow.javaClass.name.equals(windowInfo.mWindowName, ignoreCase = false)) {
                synchronized(this@WindowTaskManager) {
                    //如果canShow为false,说明已经执行过了，不需要再执行
                    if (windowInfo == null || windowInfo.canShow == false) {
                        // An entry already marked not showable is still removed from the map, but
                        // this path does not show a next window.
                        windowInfo?.let {
                            it.mWindowName?.let { disableWindow(it) }
                        }
                        AppLogger.logInfo("WindowTaskManager", "【taskNext】 $windowInfo return")
                        return
                    }
                    // Both flags are cleared and the entry is removed before showNextWindow, so
                    // that call cannot pick this entry again.
                    windowInfo.mWindow.dismiss()
                    windowInfo.isWindowShowing = false
                    windowInfo.canShow = false
                    disableWindow(windowInfo.mWindowName)
                    isShowing = false
                    AppLogger.logInfo("WindowTaskManager", "【taskNext】 $windowInfo | size ${windowMap!!.size} | isShowing：${isShowing}")
                    showNextWindow()
                }
            } else {
                AppLogger.logInfo("WindowTaskManager", "【OnWindowDismissListener!】 ${windowInfo.mWindow.javaClass.name} | ${windowInfo.mWindowName}")
            }
        }
    }
}
