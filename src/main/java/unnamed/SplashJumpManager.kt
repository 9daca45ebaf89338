/*
 * Routes a splash-type activity to its next screen after startup or an incoming link, keeping one
 * manager per live activity, held only through a weak reference. doUniformJump runs prepareParams
 * first. For end types 1 and 2 it then runs a privacy check, which may send the user to the
 * privacy statement. It then takes either the deep-link or the plain path, and any exception falls
 * back to failJump. The deep-link path reads the activity stack to decide whether to start main
 * first, navigate directly through Router, or wait for login, and JumpCallback forwards the
 * pending route once main arrives.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.contract.activitty.BaseActivity
import com.dorbebex.research.main.MainActivity
import com.dorbebex.research.privacy.display.view.PrivacyStatementActivity
import com.dorbebex.research.startup.activity.BaseSplashActivity
import com.dorbebex.research.startup.activity.ResearchSplashActivity
import com.dorbebex.research.startup.activity.ResearchStartupActivity
import java.lang.ref.WeakReference
import unnamed.DnsCacheHelper.Companion.safeFinishActivity
import unnamed.DnsCacheHelper.Companion.safeStartActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the route state for one activity; because the reference is weak, a collected activity
 * leaves its manager to be pruned by getInstance.
 */
class SplashJumpManager(private val activityRef: WeakReference<BaseActivity>) {

    /**
     * Provider that was current before the params last changed, moved here by prepareParams when a
     * different RouterParams arrives.
     */
    private var prevProvider: RouteProvider? = null
    /**
     * Service resolved from routerServicePath for the current params; null when the key is absent
     * or the lookup yields no RouteProvider.
     */
    private var provider: RouteProvider? = null

    /**
     * Params last seen by prepareParams, compared with != (equals), so an equal RouterParams
     * object counts as the same request.
     */
    private var lastParams: RouterParams? = null

    companion object {
        private const val TAG = "SplashJumpManager"
        /**
         * Registry shared across callers; it is only read and changed inside the synchronized
         * getInstance.
         */
        private val managers = arrayListOf<SplashJumpManager>()

        /**
         * Predicate for removeIf that is true once the manager's activity has been collected.
         */
        private class GoneActivityFilter(): (SplashJumpManager) -> Boolean {
            companion object {
                val INSTANCE = GoneActivityFilter()
            }
            override fun invoke(v: SplashJumpManager): Boolean {
                return v.activityRef.get() == null
            }
        }

        /**
         * Prunes collected entries first, then reuses the manager whose reference equals this
         * activity, or creates and registers one. Example: two entries with one collected logs
         * size=2,nowSize=1. Locking is on the companion, so concurrent lookups cannot add
         * duplicates.
         */
        @Synchronized
        fun getInstance(activity: BaseActivity): SplashJumpManager {
            val tempSize = managers.size
            managers.removeIf(GoneActivityFilter.INSTANCE)
            val tempList = ArrayList<SplashJumpManager>()
            tempList.addAll(managers.filter { it.activityRef.get() == activity })
            val jumpManager = tempList.getOrNull(0)
            logInfo(TAG, "get size=$tempSize,nowSize=${managers.size},jumpManager=$jumpManager")

            return jumpManager ?: SplashJumpManager(WeakReference(activity)).also { managers.add(it) }
        }

        /**
         * A paused activity drops the route, and is finished only when finish is true. Otherwise a
         * postcard for newPath gets the bundle, if any, and the uri. isNewTask replaces the flags
         * with exactly NEW_TASK.
         */
        private fun executeJump(activity: BaseActivity, finish: Boolean = true, newPath: String, b: RouterParams, isNewTask: Boolean) {
            if(activity.isActivityPaused) {
                logError(TAG, "executeJump activity already pause")
                if (finish) {
                    safeFinishActivity(activity)
                }
                return
            }
            Router.build(newPath).also {
                b.bundle?.let { bundle ->
                    it.extras = bundle
                }
                it.uri = b.uri
                if(isNewTask)
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.navigation(activity, ExecuteJumpCallback(finish, activity))
        }

        /**
         * Fallback route: opens main when a stored agreement time is above zero, else the privacy
         * statement (the default -1 counts as not agreed). CLEAR_TOP|SINGLE_TOP reuses an existing
         * instance.
         */
        fun failJump(activity: Activity?, source: String) {
            logInfo(TAG, "doFailJump source=$source,activity=$activity")
            Intent().also { intent ->
                val isAgreePrivacyStatement = SpUtils.getCache().getLong(agreementKey(), -1) > 0
                intent.component = if (isAgreePrivacyStatement) {
                    ComponentName(AppContextHolder.appContext(), MainActivity::class.java)
                } else {
                    ComponentName(AppContextHolder.appContext(), PrivacyStatementActivity::class.java)
                }
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // With no activity, the start goes through the application context, and NEW_TASK
                // is added only in that branch, as Android requires for starts from a non-activity
                // context.
                safeStartActivity(activity ?: AppContextHolder.appContext().also {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }, intent)
            }
        }

        /**
         * Ends a wait for login on [activity]: the page it jumped to lies below it, so finishing it
         * shows that page.
         */
        fun jumpToNextPage(activity: BaseActivity) {
            logInfo(TAG, "jumpToNextPage activity=$activity")
            safeFinishActivity(activity)
        }

    }

    /**
     * Synchronized on this manager, so calls for the same activity run one at a time. Success
     * returns at once. On failure with a live activity, it waits 100 ms on the activity's
     * lifecycleScope, which is cancelled if the activity is destroyed, then calls failJump with
     * source "1" and finishes. Without an activity it uses the top activity with source "2", and
     * does nothing if there is none. The outer runCatching swallows errors from the fallback
     * itself.
     */
    @Synchronized
    fun doUniformJump(b: RouterParams, endJumpType: Int) {
        val result = runCatching {
            checkParamsAndRoute(b, endJumpType)
        }
        logInfo(TAG, "doUniformJump endJumpType=$endJumpType,result=${result.toString()}")
        result.onSuccess {
            return
        }
        runCatching {
            val activity = activityRef.get()
            if(activity != null) {
                activity.lifecycleScope.launch {
                    delay(100L)
                    if(activity.isActivityPaused) {
                        logError(TAG, "doUniformJump activity already paused")
                        safeFinishActivity(activity)
                        return@launch
                    }
                    failJump(activity, "1")
                    safeFinishActivity(activity)
                }
            } else {
                AppContextHolder.getTopRef()?.get()?.let { main ->
                    failJump(main, "2")
                }
            }
        }
    }

    private fun checkParamsAndRoute(b: RouterParams, endJumpType: Int) {
        // Must run before routing, since it resolves the provider and marks isDkAlreadyNotify in
        // the bundle.
        prepareParams(b)
        if (endJumpType == 1 || endJumpType == 2) {
            // Only end types 1 and 2 are checked; a true result means the privacy page was opened
            // or the jump was abandoned, so no route follows.
            if (checkJumpPrivacy(b)) return
        }
        if (b.hasDeepLink()) { //深度链接跳转
            doDeepLinkJump(b, endJumpType)
        } else { // 非深度链接跳转
            doNoDeepLinkJump(b, endJumpType)
        }
    }

    /**
     * When the params differ from lastParams, the current provider moves to prevProvider and is
     * cleared. The provider is then looked up again on every call, even for the same params. The
     * lookup result must be a ServiceProvider and a RouteProvider, or provider becomes null.
     */
    fun prepareParams(b: RouterParams) {
        if (lastParams != b) {
            prevProvider = provider
            lastParams = b
            provider = null
        }
        val time1 = System.currentTimeMillis()
        val time2 = System.currentTimeMillis()
        val time3 = System.currentTimeMillis()
        val routerSearchKey = b.getString("routerServicePath")
        val isDkAlreadyNotify = b.getBoolean("isDkAlreadyNotify", false)

        provider = routerSearchKey?.run { (RouterManager.getInstance().build(this).navigation(null, null) as? ServiceProvider) as? RouteProvider }

        // The flag is set once and never reset here, so later reads of this bundle see true.
        if (! isDkAlreadyNotify) {
            b.bundle.putBoolean("isDkAlreadyNotify", true)
        }

        logInfo(TAG,
            buildString {
                // Measured from time3, so the figure covers the provider lookup and the flag
                // write.
                append("nowTime=${System.currentTimeMillis() - time3},")
                append("preProvider=")
                append(prevProvider)
                append(",provider=")
                append(provider)
                append(",uri=")
                append(b.uri)
                append(",activity=")
                append(activityRef.get())
            }
        )
    }

    /**
     * Returns false only when an agreement time above zero is stored, letting routing go on. Every
     * other case returns true so the caller stops. A missing or finishing activity starts nothing.
     * A live one opens the privacy statement with the uri and the bundle marked isPassedPrivacy,
     * then finishes itself.
     */
    fun checkJumpPrivacy(b: RouterParams): Boolean {
        val isAgreePrivacyStatement = SpUtils.getCache().getLong(agreementKey(), -1) > 0
        if(isAgreePrivacyStatement)
            return false
        val hasPriActivity = ActivityStack.findActivity(PrivacyStatementActivity::class.java) != null
        val activity = activityRef.get()
        val isActivityAble = activity != null && !activity.isFinishing
        val nextTopActivity = ActivityStack.getNextTopActivity(activity, emptyList())
        logInfo(TAG,
            buildString {
                append("checkJumpPrivacy,")
                append("isAble=")
                append(isActivityAble)
                append(",hasPriActivity=")
                append(hasPriActivity)
                append(",uri=")
                append(b.uri)
                append(",activity=")
                append(activity)
                append(",nextTopActivity=")
                append(nextTopActivity)
            }
        )
        if(!isActivityAble)
            return true
        activity ?: return true
        val intent = Intent(activity, PrivacyStatementActivity::class.java)
        val bundle = b.bundle
        bundle.putBoolean("isPassedPrivacy", true)
        // When a privacy page already exists and the stack yields a next top activity,
        // CLEAR_TOP|SINGLE_TOP reuses that page; otherwise NEW_TASK|CLEAR_TOP is used. Example:
        // hasPriActivity true but nextTopActivity null gives NEW_TASK|CLEAR_TOP.
        intent.flags = if(nextTopActivity != null && hasPriActivity) {
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        } else {
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        intent.data = b.uri
        intent.putExtras(bundle)
        safeStartActivity(activity, intent)
        safeFinishActivity(activity)
        return true
    }

    fun doDeepLinkJump(b: RouterParams, endJumpType: Int) {
        var mainActivity: Activity? = null
        // Walks ActivityStack.activities from its end and keeps the first activity whose class
        // passes the isAssignableFrom check against MainActivity.
        ActivityStack.activities.reversed().forEach { reference ->
            val a = reference.get()
            if(mainActivity == null && a != null && a.javaClass.isAssignableFrom(MainActivity::class.java)) {
                mainActivity = a
            }
        }
        val hasMain = mainActivity != null
        val isNeedMain = b.getBoolean("isJumpNeedMain", true)
        // isLogin holds the route's isNeedLogin flag (default false), while isNeedLogin holds the
        // account's current login state.
        val isLogin = b.getBoolean("isNeedLogin", false)
        val isResumeOnly = b.getBoolean("isResumeOnly", false)
        val isNeedLogin = HnAccountManager.isLogin()
        val nowTimeValue = SystemClock.elapsedRealtime()
        val nowActivity: Activity? = ActivityStack.getLastActivity()
        val newPath = b.getString("routerPath")
        val activity = activityRef.get()
        val isActivityAble = activity != null && !activity.isFinishing
        var nextTopActivity: Activity? = null
        // Only when main exists, finds the first activity from the stack's end that shares main's
        // task and that isActivityNotListed accepts against the splash and startup classes.
        if(hasMain) {
            val excludeClsList = listOf(BaseSplashActivity::class.java, ResearchStartupActivity::class.java)
            val tempActivity = mainActivity ?: AppContextHolder.getTopRef()?.get()
            if(tempActivity != null) {
                val topTaskId = tempActivity.taskId
                for (reference in ActivityStack.activities.reversed()) {
                    val a = reference.get()
                    if (a != null && topTaskId == a.taskId && ActivityStack.isActivityNotListed(a, excludeClsList)) {
                        nextTopActivity = a
                        break
                    }
                }
            } else {
                logError("HnLifecycleUtil", "getTopActivity checkActivity null")
            }
        }
        val startSpendTime = System.currentTimeMillis()
        val taskId = activity?.taskId
        val mainTaskId = mainActivity?.taskId
        val nextTaskId = nextTopActivity?.taskId
        logInfo(TAG,
            buildString {
                append("doDeapLinkJump spendTime=${System.currentTimeMillis()-startSpendTime},")
                append("isAble=$isActivityAble,")
                append("hasMain=$hasMain,")
                append("isNeedMain=$isNeedMain,")
                append("isLogin=$isNeedLogin,")
                append("isNeedLogin=$isLogin,")
                append("isResumeOnly=$isResumeOnly,")
                append("jumpType=$endJumpType,")
                append("newPath=$newPath,")
                append("nowTimeValue=$nowTimeValue,")
                append("taskId=${taskId?.run { toString() }},")
                append("mainTaskId=${mainTaskId?.run { toString() }},")
                append("nextTaskId=${nextTaskId?.run { toString() }},")
                append("activity=$activity,")
                append("mainActivity=$mainActivity,")
                append("nowActivity=$nowActivity,")
                append("nextTopActivity=$nextTopActivity")
            }
        )

        val bundle = b.bundle
        // Written before the liveness check, so the shared bundle carries these keys even when the
        // method returns early; uniformCheckTime uses the monotonic elapsedRealtime clock.
        bundle.putBoolean("isNeedCheckJumpCondition", true)
        bundle.putBoolean("isFromUniform", true)
        bundle.putLong("uniformCheckTime", nowTimeValue)

        if(!isActivityAble)
            return
        activity ?: return
        // The null-or-empty check also lets newPath be used as a non-null String in the later
        // branches.
        if(newPath.isNullOrEmpty() || isResumeOnly) {
            // Main is started plainly when it is missing or nothing else sits in its task.
            // Otherwise a start happens only when the splash runs in another task than main,
            // bringing the next top activity forward with CLEAR_TOP|SINGLE_TOP|NEW_TASK. In the
            // same task, finishing the splash is enough to reveal it.
            if (!hasMain || nextTopActivity == null) {
                val intent = Intent(activity, MainActivity::class.java)
                safeStartActivity(activity, intent)
            } else {
                if (taskId != mainTaskId) {
                    val tempIntent = Intent(activity, nextTopActivity!!::class.java)
                    tempIntent.putExtras(bundle)
                    tempIntent.data = b.uri
                    tempIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    tempIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    safeStartActivity(activity, tempIntent)
                }
            }
            safeFinishActivity(activity)
            // Called right after finish so that the transition override applies to this finish.
            activity.overridePendingTransition(-1, 0)

            val clearNotification = b.getInt(0, "clear_notification", false)
            logInfo(TAG, "clearNotification=$clearNotification")
            if (clearNotification == 1001) {
                // These coroutines run in a fresh IO scope not tied to the activity, so they keep
                // running after the finish above.
                CoroutineScope(Dispatchers.IO).launch {
                    upgradeClearIntentCoroutine()
                }
            }
            if(isLogin) {
                CoroutineScope(Dispatchers.IO).launch {
                    HnAccountManager.startLoginPage()
                }
            }
        } else if(newPath == "/app/activity_main" || newPath == "/app/activity_splash" || newPath == "/app/activity_privacy_statement") {
            // These paths are routed directly, finishing the splash; a new task is requested only
            // when no next top activity was found, which is always the case without main.
            executeJump(activity, newPath = newPath, b = b, isNewTask = nextTopActivity == null)
        } else {
            // Example: no main, isJumpNeedMain false, route requires login, account logged out
            // gives notifyLogin true and notifyMain false. With main present both are false and
            // the route runs through executeJump with finish.
            val notifyMain = !hasMain && isNeedMain
            val notifyLogin = !hasMain && !isNeedMain && isLogin && !isNeedLogin
            if(notifyMain) {
                Router.build("/app/activity_main").also {bundle ->
                    if(!isLogin || isNeedLogin) {
                        bundle.enterAnim = 0
                        bundle.exitAnim = 0
                    }
                }.navigation(activity, JumpCallback(activity = activity, manager = this, jumpType = endJumpType, routerPath = newPath, params = b))
            } else {
                if(notifyLogin) {
                    CoroutineScope(Dispatchers.IO).launch {
                        HnAccountManager.startLoginPage()
                    }
                    activity.showLoadingDialog("", false, ActivityDismissAction(activity))
                    activity.lifecycleScope.launch {
                        WaitLoginTask(activity).run()
                    }
                }
                // With notifyLogin the splash is not finished here, so it stays above the routed
                // page while the login wait runs.
                executeJump(activity, !notifyLogin, newPath, b, false)
            }
        }
    }

    /**
     * Without a deep link the target is always main. It just finishes when main exists, a next top
     * activity exists, and the launch intent lacked NEW_TASK plus CLEAR_TASK. Otherwise it starts
     * main after a delay.
     */
    fun doNoDeepLinkJump(b: RouterParams, endJumpType: Int) {
        val activity = activityRef.get()
        val hasMain = ActivityStack.findActivity(MainActivity::class.java) != null
        val isOuter = b.getBoolean("isFromOuter", false)
        val jumpFromName = b.getString("jumpFromActivity")

        val isActivityAble = activity != null && !activity.isFinishing
        val nextTopActivity = ActivityStack.getNextTopActivity(activity, listOf(BaseSplashActivity::class.java, ResearchStartupActivity::class.java))
        val flag = b.intent?.flags ?: 0
        val newFlag = flag and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        // True only when both flags are present; NEW_TASK alone gives false. newFlag is only
        // logged.
        val isClearTask = (flag and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)) == (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val isColdStart = b.getBoolean("isColdStart", false)
        val interval = SystemClock.elapsedRealtime() - AppContextHolder.startTime
        val time1 = System.currentTimeMillis()
        logInfo(TAG,
            buildString {
                append("doNoDeepLinkJump spendTime=${System.currentTimeMillis() - time1},")
                append("hasMain=$hasMain,")
                append("isAble=$isActivityAble,")
                append("flag=$flag,")
                append("interval=$interval,")
                append("newFlag=$newFlag,")
                append("isClearTask=$isClearTask,")
                append("isColdStart=$isColdStart,")
                append("isFromOuter=$isOuter,")
                append("type=$endJumpType,")
                append("fromClsName=$jumpFromName,")
                append("activity=$activity,")
                append("nextTopActivity=$nextTopActivity")
            }
        )
        if(!isActivityAble || activity == null)
            return

        // "Early cold start" means isColdStart with under 20 s since AppContextHolder.startTime.
        // From ResearchSplashActivity, type 1 waits 2000 or 1200 ms, type 9 1600 or 1000, type 2
        // 200 or 100, others 1400 or 1000. Other sources wait 1000 or 80. Example: type 9, cold
        // start 5 s in gives 1600 ms; 25 s in gives 1000.
        val delayTime = if(jumpFromName == ResearchSplashActivity::class.java.name) {
            when(endJumpType) {
                1 -> {
                    if(isColdStart && interval < 20000L) 2000L else 1200L
                }
                9 -> {
                    if(isColdStart && interval < 20000L) 1600L else 1000L
                }
                2 -> {
                    if(isColdStart && interval < 20000L) 200L else 100L
                }
                else -> {
                    if(isColdStart && interval < 20000L) 1400L else 1000L
                }
            }
        } else {
            if(isColdStart && interval < 20000L) 1000L else 80L
        }

        if(nextTopActivity != null && hasMain && !isClearTask) {
            logInfo(TAG, "doNoDeepLinkJump direct finish")
            safeFinishActivity(activity)
            activity.overridePendingTransition(-1, 0)
        } else {
            logInfo(TAG, "doNoDeepLinkJump need startMain delayTime=$delayTime")
            // The delay runs on lifecycleScope, so destroying the activity cancels the start; a
            // paused activity is only finished.
            activity.lifecycleScope.launch {
                delay(delayTime)
                if(activity.isActivityPaused) {
                    logInfo(TAG, "doNoDeepLinkJump activity already paused")
                    safeFinishActivity(activity)
                    return@launch
                }
                val intent = Intent()
                intent.component = ComponentName(activity, MainActivity::class.java)
                // The query carries the current time, so each start's data differs.
                intent.data = Uri.parse("hihonor://com.main/resume?time=${System.currentTimeMillis()}")
                // Without isClearTask no flags are set and main starts in the current task.
                if(isClearTask) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                safeStartActivity(activity, intent)
                safeFinishActivity(activity)
                activity.overridePendingTransition(-1, 0)
            }
        }
    }

    /**
     * Navigation callback for the main-first deep-link case, carrying the splash activity and the
     * route still to open.
     */
    private class JumpCallback(
        private val activity: BaseActivity,
        private val manager: SplashJumpManager,
        private val jumpType: Int,
        private val routerPath: String,
        private val params: RouterParams
    ): NavCallback {
        /**
         * onLost and onInterrupt only log, so in those cases the pending route is dropped and the
         * splash is not finished here.
         */
        override fun onLost(postcard: Postcard) {
            logError(TAG, "doDeapLinkJump.onLost postcard=$postcard")
        }

        override fun onArrival(postcard: Postcard) {
            safeFinishActivity(activity)
            // Polls the top activity 6 times at 50 ms, about 300 ms in all, and forwards to the
            // first BaseActivity that is not paused (the finishing splash while it is still on
            // top, else main), without finishing it. If none appears, the forward is dropped.
            // MainScope is not bound to any activity.
            MainScope().launch {
                repeat(6) {
                    delay(50)
                    val main = AppContextHolder.getTopRef()?.get()
                    if(main is BaseActivity && !main.isActivityPaused) {
                        logWarn(TAG, "doDeapLinkJump.onArrival it=$it,main=$main")
                        executeJump(main, finish = false, newPath = routerPath, b = params, isNewTask = false)
                        return@launch
                    }
                }
            }
        }

        override fun onInterrupt(postcard: Postcard) {
            logError(TAG, "doDeapLinkJump.onInterrupt postcard=$postcard")
        }

        /**
         * Logging only; the forward happens in onArrival.
         */
        override fun onFound(postcard: Postcard) {
            logWarn(TAG, "doDeapLinkJump.onFound postcard=$postcard")
        }
    }
}
