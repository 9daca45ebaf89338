/*
 * Polls login state for the splash activity, first after 200 ms and then every 200 ms. Each round
 * jumps to the next page if the activity is paused, or if another activity tops the same task.
 * Login breaks out, dismisses the loading dialog and jumps after 100 ms. After 30 rounds without
 * either outcome it returns without jumping, about 6 s in: 200 + 29 × 200 ms.
 */
package unnamed

import android.app.Activity
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.contract.activitty.BaseActivity
import kotlinx.coroutines.delay

class WaitLoginTask(private val activity: BaseActivity) {
    //等待登录，每隔200ms检查一次，最多检查30次
    suspend fun run() {
        var count = 0
        val maxCount = 30
        delay(200)
        while (true) {
            if (activity.isActivityPaused) {
                AppLogger.logError("SplashJumpManager", "checkToStartWaitLoginTask activity already paused")
                SplashJumpManager.jumpToNextPage(activity)
                return
            }
            val isLoggedIn = HnAccountManager.isLogin()
            if (isLoggedIn) {
                // The dialog is dismissed and 100 ms pass before the jump after the loop.
                activity.dismissLoadingDialog()
                delay(100)
                break
            }
            //取与当前页面同一任务栈中的栈顶页面
            var checkActivity: Activity? = AppContextHolder.currentActivityRef?.get() as Activity?
            if (checkActivity == null) {
                checkActivity = AppContextHolder.currentActivityRef?.get() as Activity?
            }
            val topActivity: Activity?
            if (checkActivity == null) {
                AppLogger.logError("HnLifecycleUtil", "getTopActivityByTask checkActivity null")
                topActivity = null
            } else {
                // Counts activities sharing checkActivity's task and collects those passing
                // isActivityNotListed. The first collected one, in ActivityStack order, is treated
                // as the top.
                val activityStack = ActivityStack.activities
                val totalSize = activityStack.size
                val taskId = checkActivity.taskId
                var sameTaskSize = 0
                val list = ArrayList<Activity>()
                for (reference in activityStack) {
                    val item = reference.get() as Activity?
                    if (item != null && taskId == item.taskId) {
                        sameTaskSize++
                        if (ActivityStack.isActivityNotListed(item, null)) {
                            list.add(item)
                        }
                    }
                }
                topActivity = if (list.isNotEmpty()) list.firstOrNull() else null
                AppLogger.logInfo(
                    "HnLifecycleUtil",
                    "getTopActivityByTask taskId=$taskId,siz=${list.size},totalSize=$totalSize" +
                        ",sameTaskSize=$sameTaskSize,activity=$checkActivity,topActivity=$topActivity"
                )
            }
            // Compared by reference, so the splash activity itself never triggers this jump.
            if (topActivity != null && topActivity != activity) {
                AppLogger.logInfo("SplashJumpManager", "checkToStartWaitLoginTask topActivity=$topActivity")
                activity.dismissLoadingDialog()
                delay(100)
                SplashJumpManager.jumpToNextPage(activity)
                return
            }
            count++
            if (count >= maxCount) {
                return
            }
            delay(200)
        }
        // Reached only through the login break.
        SplashJumpManager.jumpToNextPage(activity)
    }
}
