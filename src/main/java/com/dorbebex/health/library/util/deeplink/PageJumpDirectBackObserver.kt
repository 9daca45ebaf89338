/*
 * Lets a page skip the normal back flow. handleBack launches a coroutine on the activity's
 * lifecycleScope that sends the whole task to the background, waits 10 ms, then finishes the
 * activity. At most one such job is tracked; each new handleBack cancels the previous one, and
 * onStop or onDestroy cancel any pending job. The caller must set activityRef before handleBack
 * can do anything.
 */
package com.dorbebex.health.library.util.deeplink

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityStack
import unnamed.AppLogger
import unnamed.PageJumpResetAction
import unnamed.safeFinish

class PageJumpDirectBackObserver(private val directBackType: Int) : DefaultLifecycleObserver {

    /**
     * Weak so the observer never keeps the activity alive; when it is null or cleared, handleBack
     * returns false.
     */
    var activityRef: WeakReference<ComponentActivity>? = null

    private var directBackJob: Job? = null

    var enabled = true

    init {
        // Only type 2 registers with ActivityStack, passing this observer to a
        // PageJumpResetAction.
        if (directBackType == 2) {
            ActivityStack.addStartedListener(PageJumpResetAction(this))
        }
    }

    internal suspend fun doDirectBack() {
        val activity = activityRef?.get()
        if (activity == null) {
            AppLogger.logError(TAG, "doDirectBack activity null when moveTaskToBack")
            return
        }
        activity.moveTaskToBack(true)

        delay(10)

        // Read again after the suspension, because the activity may have been collected or
        // activityRef cleared by onDestroy during the delay.
        val activity1 = activityRef?.get()
        if (activity1 != null) {
            activity1.safeFinish()
        } else {
            AppLogger.logError(TAG, "doDirectBack activity null when finishActivity")
        }
    }


    fun handleBack(): Boolean {
        if (!enabled) {
            return false
        }
        // 每次触发，先取消上一次的job
        directBackJob?.cancel()
        directBackJob = null
        val coroutineScope = activityRef?.get()?.lifecycleScope
        if (coroutineScope == null) {
            AppLogger.logError(TAG, "handleBack activity null when startJob")
        }
        directBackJob = coroutineScope?.launch { doDirectBack() }
        // True only when a job was launched; false when disabled or when no activity is reachable.
        return directBackJob != null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        directBackJob?.cancel()
        directBackJob = null
        activityRef = null
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        directBackJob?.cancel()
        directBackJob = null
        // Type 1 disables itself after the first stop, so every later handleBack returns false;
        // other types stay enabled.
        if (directBackType == 1) {
            enabled = false
        }
    }

    companion object {
        const val TAG = "PageJumpDirectBackObserver"
    }
}
