/*
 * Decides, when asked whether it is showing, whether the child-protection flow applies, and if so
 * shows a single-button reminder dialog on the current top activity. isShowing drives everything.
 * If minors mode is on or the saved child flag is set, it goes to checkChildMode. Otherwise, if
 * the user is logged in and the account is under age, it goes to checkChildAccount. If neither
 * holds, it notifies the dismiss listener and stops listening. Duplicate dialogs are blocked by
 * ChildModeQueue keys and a fragment-tag lookup, both under a lock on this task.
 * setOnWindowDismissListener should be called before isShowing, so that the non-child path has a
 * listener to notify.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.dialog.CommonContentButtonDialog
import com.dorbebex.research.library.widget.dialog.CommonTitleAndButtomDialog
import com.dorbebex.research.module.home.logic.ChildJudgmentFace
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.WindowTaskManager.OnWindowDismissListener
import unnamed.WindowTaskManager.Window2

class ChildModeWindowTask(
    val childJudgmentFace: ChildJudgmentFace,
    activity: androidx.appcompat.app.AppCompatActivity
) : Window2 {
    // 使用WeakReference存储Activity
    private val activityRef: WeakReference<androidx.appcompat.app.AppCompatActivity>
    /**
     * Coroutine that collects WindowTaskManager.windowEvents. Registering a new listener cancels
     * and replaces it, so one collector runs at a time; dismiss and the non-child path of
     * isShowing also cancel it.
     */
    private var launchJob : Job? = null

    /**
     * Held weakly so this task does not keep the listener alive. It is read only on the non-child
     * path of isShowing and cleared once the matching window event arrives.
     */
    private var dismissListenerRef: WeakReference<OnWindowDismissListener>? = null

    /**
     * Returns false in every case; the child checks and dialog display happen in isShowing
     * instead.
     */
    override fun canShow(): Boolean {
        return false
    }

    /**
     * Fixed priority value handed to the window manager.
     */
    override fun getPriority(): Int {
        return 99
    }


    /**
     * Has side effects: true means the child flow is active, even when no new dialog appears
     * because its key is already queued or its fragment is already attached. Example: minors mode
     * off and child flag unsaved, user logged in, isUnderAge true, so checkChildAccount runs and
     * the result is true.
     */
    override fun isShowing(): Boolean {
        if (childJudgmentFace.isMinorsModeEnabled("ChildModeWindowTask#checkChildMode")
            || childJudgmentFace.isChildModeSaved("ChildModeWindowTask#checkChildMode")) {
            //说明是青少年模式 或者已经弹出过弹窗  那么就判定当前处于未成年模式流程
            val activity = activityRef.get()
            checkChildMode()
            return true
        } else {
            //虽然不是青少年模式 但是用户已经登陆 并且查询出来的年龄是未成年
            val isChildAccount = isChildAccount()
            if (isChildAccount) {
                checkChildAccount()
                return true
            }
            // Non-child path: the listener is told the flow ended, then the collector is cancelled
            // so a later window event cannot fire it a second time.
            AppLogger.logInfo("ChildModeWindowTask","checkShowIsChild 儿童模式流程结束")
            dismissListenerRef?.get()?.onDismiss()
            launchJob?.cancel()
        }
        return false
    }

    /**
     * 检查是否需要展示未成年弹窗
     */
    private fun checkChildMode(){
        // The lock on this makes the queue check and the queue add act as one step for this
        // instance, so two concurrent calls cannot both show the dialog.
        synchronized(this) {
            AppLogger.logInfo("ChildModeWindowTask","checkChildAccount showChildModeDialog")

            // "childMode" is added to the queue only when a dialog is actually shown. After that,
            // every call just logs and skips.
            if (ChildModeQueue.queue.contains("childMode")) {
                AppLogger.logInfo("ChildJudgmentFace","已存在不再显示childMode")
            } else {
                // The key is added only when the dialog is handed to an AppCompat top activity.
                var currentF = ActivityStack.getLastActivity()
                if (currentF != null) {
                    if (currentF is AppCompatActivity) {
                        val fragment: Fragment? =
                            (currentF as AppCompatActivity).supportFragmentManager.findFragmentByTag(
                                "parentControlChildModeDialog"
                            )
                        // A dialog already attached under this tag ends the method early, without
                        // building a new dialog or touching the queue.
                        if (fragment != null) {
                            return
                        }
                    } else {
                        AppLogger.logDebug("ChildModeWindowTask", "cur = $currentF")
                    }
                }

                val dialog = CommonContentButtonDialog().apply {
                    setContentUnit(ChildContentUnits.getInstance())
                    setButtonColors(intArrayOf(R.color.blue_256FFF))
                    setButtonTypes(intArrayOf(1))
                    setDestroyListener(ChildModeDismissAction())
                    setLeftBtnText(R.string.Know)
                    setLeftBtnClick(CloseActivityLambda(this))
                    setResumeListener(ChildModeDialogCloseAction(this))
                    isSingleButton(true)
                }

                // The top activity is read again after the dialog is built, so the dialog goes to
                // whatever is on top now. If that is not an AppCompatActivity, nothing is queued
                // and a later call can try again.
                currentF = ActivityStack.getLastActivity()
                if (currentF != null) {
                    if (currentF is AppCompatActivity) {
                        ChildModeQueue.add("childMode")
                        dialog.show(
                            currentF.supportFragmentManager,
                            "parentControlChildModeDialog"
                        )
                    } else {
                        AppLogger.logDebug(dialog.TAG, "cur = $currentF")
                    }
                }
                WeakReference(dialog)
            }
        }
    }

    /**
     * Returns false for a logged-out user without consulting childJudgmentFace; otherwise returns
     * its isUnderAge answer.
     */
    fun isChildAccount(): Boolean {
        if (!HnAccountManager.isLogin()) {
            AppLogger.logInfo("ChildModeWindowTask","checkChildAccount 未登录")
            return false
        }

        val isUnderAge = childJudgmentFace.isUnderAge("ChildModeWindowTask#checkChildAccount")
        AppLogger.logInfo("ChildModeWindowTask","checkChildAccount $isUnderAge")
        return isUnderAge
    }

    /**
     * 检查是否需要展示未成年弹窗
     */
    private fun checkChildAccount(){
        // Follows the same pattern as checkChildMode but uses queue key "childAge" and tag
        // "childAccountDialog". The two keys are independent, so each dialog is limited
        // separately.
        synchronized(this) {
            AppLogger.logInfo("ChildJudgmentFace","checkChildAccount showChildAccountDialog")

            if (ChildModeQueue.queue.contains("childAge")) {
                AppLogger.logInfo("ChildJudgmentFace","已存在不再显示childAge")
            } else {
                AppLogger.logInfo("ChildJudgmentFace","checkChildAccount showChildAccountDialog2")

                var currentF = ActivityStack.getLastActivity()
                if (currentF != null) {
                    if (currentF is AppCompatActivity) {
                        val fragment: Fragment? =
                            (currentF as AppCompatActivity).supportFragmentManager.findFragmentByTag(
                                "childAccountDialog"
                            )
                        if (fragment != null) {
                            return
                        }
                    } else {
                        AppLogger.logDebug("ChildModeWindowTask", "cur = $currentF")
                    }
                }

                val dialog: CommonTitleAndButtomDialog = CommonTitleAndButtomDialog().apply {
                    setTitle(R.string.remind)
                    setContent(R.string.you_are_child_subtitle)
                    setSubTitleUnit(CHILD_TIPS)
                    setLeftBtnText(R.string.Know)
                    setLeftBtnClick(FinishActivityAction(this))
                    setButtonTypes(intArrayOf(1))
                    setButtonColors(intArrayOf(R.color.blue_256FFF))
                    setDestroyListener(ChildModeDismissTask())
                    setResumeListener(ChildAgeDialogCloseTask(this))
                    isSingleButton(true)
                }

                // Re-read for the same reason as in checkChildMode: the dialog is shown on the
                // current top activity, and it is queued only if that activity is AppCompat.
                currentF = ActivityStack.getLastActivity()
                if (currentF != null) {
                    if (currentF is AppCompatActivity) {
                        ChildModeQueue.add("childAge")
                        dialog.show(
                            currentF.supportFragmentManager,
                            "childAccountDialog"
                        )
                    } else {
                        AppLogger.logDebug("ChildModeWindowTask", "cur = $currentF")
                    }
                }
                WeakReference(dialog)
            }
        }
    }

    /**
     * Only stops the event collector; it neither closes a shown dialog nor notifies the listener.
     */
    override fun dismiss() {
        launchJob?.cancel()
    }

    override fun setOnWindowDismissListener(windowDismissListener: OnWindowDismissListener) {
        dismissListenerRef = WeakReference(windowDismissListener)
        launchJob?.cancel()
        // A fresh Main-dispatcher scope that is not tied to any lifecycle, so collection runs
        // until launchJob is cancelled.
        launchJob = CoroutineScope(Dispatchers.Main).launch {
            WindowTaskManager.windowEvents.collect {taskName ->
                AppLogger.logInfo("ChildModeWindowTask", "task name : $taskName")
                // Matches the event against a fully qualified class-name string. On a match it
                // fires the listener, stops collecting and drops the weak reference.
                if (taskName == "com.dorbebex.research.module.home.logic.windowTask.ChildModeWindowTask") {
                    // Calls the captured parameter, which is a strong reference, rather than
                    // dismissListenerRef.
                    windowDismissListener.onDismiss()
                    launchJob?.cancel()
                    dismissListenerRef = null
                    launchJob?.cancel()
                }
            }
        }
    }

    init{
        // Only a weak reference to the activity is kept, so this task does not hold the activity
        // alive.
        this.activityRef = WeakReference(activity)
    }
}
