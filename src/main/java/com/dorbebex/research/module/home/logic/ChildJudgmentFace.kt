/*
 * Decides whether the signed-in user should be treated as a child and, if so, hands one shared
 * ChildModeWindowTask to WindowTaskManager. bindMainActivity must run first. It registers an
 * app-wide resume callback, which removes stale dialogs and then, after a one-second debounce,
 * creates the task and enqueues it when isChildModeActive holds. It also observes account-center
 * user info, and each emission goes to addChildWindowTask, which caches birth date and child-mode
 * flags in SpUtils and may enqueue the same task. The release methods unregister the callback,
 * clear ChildModeQueue and cancel the pending job.
 */
package com.dorbebex.research.module.home.logic

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.asLiveData
import com.blankj.utilcode.util.UtilsTransActivity
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.repository.network.response.AccountCenterUserInfo
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityStack
import unnamed.AppContextHolder
import unnamed.ChildModeQueue
import unnamed.ChildModeRepository
import unnamed.ChildModeWindowTask
import unnamed.FLog
import unnamed.SpUtils
import unnamed.WindowTaskManager
import unnamed.d
import unnamed.logError
import unnamed.w

/**
 * One instance owns the task, the debounce job and the registered callback, so bind and release
 * calls must go to the same instance.
 */
class ChildJudgmentFace : Serializable {
    /**
     * Created on the first resume that passes the filters and reused after that. While it is null,
     * isChildModeActive returns false, and the dismiss helpers and addChildWindowTask do nothing.
     */
    private var childWindowTask: ChildModeWindowTask? = null
    /**
     * Keyed by Activity.toString(). A value of true records that observeCenterUserInfo already
     * attached an observer for that activity; no method here removes entries.
     */
    private var observersMap: MutableMap<String, Any> = ConcurrentHashMap()
    /**
     * Built on first use with the IO dispatcher; it supplies the birth-date key and the stored
     * child-mode flag.
     */
    private val repository by lazy { ChildModeRepository(Dispatchers.IO) }


    /**
     * The callback is kept only in activityLifecycle, so a second call replaces the reference, and
     * releaseActivityLifecycle can then unregister only the latest callback.
     */
    fun bindMainActivity(mainActivity: AppCompatActivity, viewModelScope: CoroutineScope) {
        activityLifecycle = object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            // Runs on the main thread for every activity in the app; dialog removal happens at
            // once, before the debounced check.
            override fun onActivityResumed(activity: Activity) {
                val checkIsParentRegisterDialog =
                    ChildModeQueue.contains(4)

                // The child-account dialog is removed unless code 4 is queued without code 3. For
                // example, queue {4} keeps it, while {4,3} or an empty queue removes it.
                if (!checkIsParentRegisterDialog ||
                    ChildModeQueue.contains(3)
                ) {
                    dismissChildAccountDialog()
                }

                // The parent-control dialog stays only while code 3 is queued.
                if (!ChildModeQueue.contains(3)) {
                    dismissParentControlDialog()
                }

                //防抖
                if (debounceJob?.isCancelled == false) {
                    debounceJob?.cancel()
                }

                // Each resume cancels the previous job before launching a new one, so only the
                // last resume within one second gets past the delay. A cancelled job stops at
                // delay, and its CancellationException is caught and logged by the catch below.
                debounceJob = viewModelScope.launch(Dispatchers.IO) {
                    try {
                        // Runs before the delay, so it happens on every resume, even when a later
                        // resume cancels this job.
                        checkChildDialogExit(activity)

                        delay(1000)
                        // UtilsTransActivity, the splash activity and activities in the
                        // parent-control package never lead to an enqueue, though
                        // checkChildDialogExit has already run for them.
                        if (activity is UtilsTransActivity) {
                            FLog.e("ChildJudgmentFace", "activity is UtilsTransActivity")
                            return@launch
                        }

                        val name = activity.javaClass.name
                        if (name == "com.dorbebex.research.startup.activity.ResearchSplashActivity") {
                            FLog.e("ChildJudgmentFace", "activity is SplashActivity")
                            return@launch
                        }

                        if (activity.packageName == "com.hihonor.parentcontrol") {
                            FLog.e("ChildJudgmentFace", "packageName == com.hihonor.parentcontrol")
                            return@launch
                        }

                        // The task is tied to mainActivity, not to the resumed activity. It is
                        // created even when child mode is off, so addChildWindowTask and
                        // isChildModeActive can use it later.
                        if (childWindowTask == null) {
                            childWindowTask = ChildModeWindowTask(this@ChildJudgmentFace, mainActivity)
                        }

                        val task = childWindowTask ?: return@launch
                        if (!isChildModeActive()) {
                            return@launch
                        }

                        // The same task instance is passed on every qualifying resume.
                        WindowTaskManager.enqueueWindow(task)
                    } catch (e: Exception) {
                        FLog.e(
                            "ChildJudgmentFace",
                            "checkChildIsAddWindowTask Exception: ${e.message} at ${activity.javaClass.simpleName}"
                        )
                        FLog.logException(e)
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

        }
        (AppContextHolder.get() as? Application)?.registerActivityLifecycleCallbacks(activityLifecycle)

        // The observer lives as long as mainActivity. Emissions stay no-ops in addChildWindowTask
        // until the resume path has created the task.
        HnAccountManager.accountCenterUserInfo.asLiveData().observe(
            mainActivity,
            ::addChildWindowTask
        )
    }



    /**
     * True when any of three sources says child, checked in this order with short-circuiting: the
     * system minors setting with the parent-control package enabled, the locally saved flag, then
     * the task's own account check. All three are called through task.childJudgmentFace.
     */
    fun isChildModeActive(): Boolean {
        val task = childWindowTask ?: return false
        val jude = task.childJudgmentFace
        return jude.isMinorsModeEnabled("ChildModeWindowTask#checkChildMode") ||
                jude.isChildModeSaved("ChildModeWindowTask#checkChildMode") ||
                task.isChildAccount()
    }

    /**
     * Removes the fragment tagged childAccountDialog from the top activity, and only when the task
     * exists and that activity is an AppCompatActivity. The transaction is committed even when no
     * fragment matched. commitAllowingStateLoss avoids the exception a plain commit throws after
     * the activity has saved its state.
     */
    fun dismissChildAccountDialog() {
        childWindowTask?.let {
            val activity = ActivityStack.getLastActivity()
            if (activity is AppCompatActivity) {
                val fragmentManager = activity.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                val fragment =
                    fragmentManager.findFragmentByTag("childAccountDialog")
                if (fragment != null) {
                    fragmentTransaction.remove(fragment)
                }
                fragmentTransaction.commitAllowingStateLoss()
                FLog.e(
                    "ChildModeWindowTask",
                    "commitAllowingStateLoss dismissChildAccountDialog"
                )
            }
        }
    }

    /**
     * 删除已存在的家长管控弹窗
     */
    fun dismissParentControlDialog() {
        // Same removal as dismissChildAccountDialog, but for the tag parentControlChildModeDialog.
        childWindowTask?.let {
            val activity = ActivityStack.getLastActivity()
            if (activity is AppCompatActivity) {
                val fragmentManager = activity.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                val fragment =
                    fragmentManager.findFragmentByTag("parentControlChildModeDialog")
                if (fragment != null) {
                    fragmentTransaction.remove(fragment)
                }
                fragmentTransaction.commitAllowingStateLoss()
                FLog.e(
                    "ChildModeWindowTask",
                    "commitAllowingStateLoss dismissParentControlChildModeDialog"
                )
            }
        }
    }

    /**
     * 是否小于14岁
     * 如果本地有Account的出生日期，则用它们的；
     * 如果本地没有accountCenter的出生日期，则用当前操作用户的出生日期
     */
    fun isUnderAge(from: String): Boolean {
        val health = HnAccountManager
        // A user who is not logged in gives false. The pair's second element is only a label and
        // is never returned.
        val checkResult: Pair<Boolean, String> = if (!health.isLogin()) {
            Pair(false, "not login")
        } else {
            // 优先获取center的出生日期
            var birthDateStr =
                SpUtils.getInstance().getString(repository.birthDateKey(), "")
            FLog.d(
                "ChildJudgmentFace",
                String.format("AccountCenterBirthDate:%s", birthDateStr)
            )

            // The stored account-center date wins; the date of the current user is read only when
            // that lookup gives null or empty.
            if (birthDateStr.isNullOrEmpty()) {
                //这个出生日期是当前在操作的用户的
                birthDateStr = health.accountModel.value?.birthDate
                FLog.d(
                    "ChildJudgmentFace",
                    String.format("HealthBirthDate:%s", birthDateStr)
                )
            }

            var result = false

            // 以center的出生日期为准，如果为空再用health的
            if (birthDateStr != null) {
                try {
                    // Expects year, month and day digits in that order. A value that fails to
                    // parse throws, is logged, and leaves result false; a null date skips the
                    // block and also gives false.
                    val sdf = SimpleDateFormat("yyyyMMdd")
                    val birthDate: Date = sdf.parse(birthDateStr)

                    val curDate = Date(System.currentTimeMillis())

                    // Moves the birth date 14 years forward. For someone born on day D of year Y,
                    // the cutoff is day D of year Y+14: any current time before it returns true,
                    // and from that day on returns false.
                    birthDate.year += 14

                    if (curDate.before(birthDate)) {
                        result = true
                    }
                } catch (e: Exception) {
                    FLog.logException(e)
                }
            }

            Pair(result, "$result} ")
        }

        return checkResult.first
    }

    /**
     * 查询实时的MinorsModeEnabled
     */
    fun isMinorsModeEnabled(from: String): Boolean {
        val context = AppContextHolder.get()
        val isEnabled = try {
            // When isSpace returns true the result is false without consulting the package manager.
            if (!StringUtils.isSpace("com.hihonor.parentcontrol")) {
                // A package that is not installed gives false through NameNotFoundException; any
                // other failure is logged and also gives false.
                val packageManager = Utils.getApp().packageManager
                try {
                    packageManager.getApplicationInfo("com.hihonor.parentcontrol", 0).enabled
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
            } else {
                false
            }
        } catch (e: Exception) {
            FLog.logError("HnAppUtil", e)
            false
        }

        // Both conditions must hold: the parent-control package is enabled, and the secure setting
        // minors_mode_enabled equals 1. A missing setting counts as 0.
        return isEnabled && Settings.Secure.getInt(context.contentResolver, "minors_mode_enabled", 0) == 1
    }

    /**
     * 查询保存在本地的childMode
     */
    fun isChildModeSaved(from: String): Boolean {
        return repository.isChildMode()
    }

    /**
     * Attaches addChildWindowTask to account-center info for the current top activity, at most
     * once per activity string. A top activity that is not an AppCompatActivity is skipped and not
     * recorded, so a later call checks it again.
     */
    fun observeCenterUserInfo() {
        val activity = ActivityStack.getLastActivity() ?: return
        FLog.i("ChildJudgmentFace", "---observeCenterUserInfo---")
        if (observersMap[activity.toString()] == true) {
            FLog.i("ChildJudgmentFace", "---observeCenterUserInfo is in map---")
            return
        }
        if (activity is AppCompatActivity) {
            HnAccountManager.accountCenterUserInfo.asLiveData().observe(
                activity,
                ::addChildWindowTask
            )
            observersMap[activity.toString()] = true
        }
    }

    /**
     * Only the lifecycle callback is removed. The LiveData observers end on their own when their
     * owner activities are destroyed.
     */
    fun releaseActivityLifecycle() {
        FLog.e("ChildJudgmentFace", "releaseActivityLifecycle")
        (AppContextHolder.get() as? Application)?.unregisterActivityLifecycleCallbacks(
            activityLifecycle
        )
    }

    /**
     * Clears the shared ChildModeQueue only when a task exists, and cancels any pending debounce
     * job. childWindowTask itself stays set.
     */
    fun releaseChildWindowTask() {
        FLog.e("ChildJudgmentFace", "releaseChildWindowTask")
        childWindowTask?.let {
            try {
                ChildModeQueue.queue.clear()
            } catch (e: Exception) {
                FLog.logException(e)
            }
        }

        if (debounceJob?.isCancelled == false) {
            debounceJob?.cancel()
        }
    }

    /**
     * Returns early while the info, its birth date or the task is null. Otherwise it caches the
     * birth date under the repository key, then stores repository.isChildMode() as
     * child_mode_<userId>. A null userId makes the key suffix the text null.
     */
    private fun addChildWindowTask(it: AccountCenterUserInfo?) {
        if(it?.birthDate == null || childWindowTask == null) {
            return
        }
        FLog.w(
            "ChildJudgmentFace",
            String.format(
                "AccountCenterUserInfo callback,%s,saveBirthDataAndChildMode",
                it
            )
        )
        SpUtils.getInstance().putString(repository.birthDateKey(), it.birthDate)
        FLog.d("ChildJudgmentFace", "saveBirthDataAndChildMode cache ${it.birthDate}")
        val isChildMode = repository.isChildMode()
        SpUtils.getInstance().putBoolean(
            "child_mode_${HnAccountManager.accountModel.value?.userId}",
            isChildMode
        )
        FLog.d("ChildJudgmentFace", "saveBirthDataAndChildMode cache $isChildMode")

        //结合系统是否未成年判断是否为儿童
        val context = AppContextHolder.get()
        // Reads minors_mode, not minors_mode_enabled, and stores it as child_mode_new_<userId>. A
        // missing setting counts as 0, so the stored value is false.
        val isNewChildMode = Settings.Secure.getInt(context.contentResolver, "minors_mode", 0) == 1
        SpUtils.getInstance().putBoolean(
            "child_mode_new_${HnAccountManager.accountModel.value?.userId}",
            isNewChildMode
        )

        FLog.d("ChildJudgmentFace", "saveBirthDataAndChildMode cache $isNewChildMode")

        // Enqueues without going through the resume debounce, so the same task can arrive from
        // both this path and a resume.
        if (isChildModeActive()) {
            WindowTaskManager.enqueueWindow(childWindowTask!!)
        }
    }

    /**
     * Replaced on each resume and cancelled there or in releaseChildWindowTask.
     */
    private var debounceJob: Job? = null
    private var activityLifecycle: ActivityLifecycleCallbacks? = null

    /**
     * Clears the queue and finishes every UtilsTransActivity when three things are true: the
     * resumed activity is not a UtilsTransActivity, child mode is active, and ActivityStack
     * reports a trans activity alive. Any error is logged and swallowed, so the resume job
     * continues.
     */
    private fun checkChildDialogExit(activity: Activity) {
        try {
            FLog.i("ChildJudgmentFace", "checkChildDialogIsExit")
            // True for every activity except UtilsTransActivity, so the helper never finishes
            // itself when it resumes.
            val isHandleChildModeDialog = activity !is UtilsTransActivity
            val checkIsChild = isChildModeActive()
            val isActivityExit = ActivityStack.isTransActivityAlive()

            FLog.i(
                "ChildJudgmentFace",
                activity.javaClass.simpleName + " Resume," + "isUtilsTransActivity:${isHandleChildModeDialog}" + " checkIsChild:${checkIsChild}" + " isActivityExit:${isActivityExit}"
            )
            if (isHandleChildModeDialog && checkIsChild && isActivityExit) {
                FLog.i("ChildJudgmentFace", "finish UtilsTransActivity")
                try {
                    ChildModeQueue.queue.clear()
                } catch (e: Exception) {
                    FLog.logException(e)
                }
                ActivityStack.finishByClass(UtilsTransActivity::class.java)
            }
        } catch (e: Exception) {
            FLog.e("ChildJudgmentFace", "checkChildDialogIsExit Exception:${e.message}")
            FLog.logException(e)
        }
    }
}
