/*
 * Implements the home module's service callbacks. Most lifecycle hooks do nothing and privacy
 * signing is only logged. clearData wipes the friend and project tables in the background, and
 * syncHealthData queues one upload work request and one download work request for a logged-in
 * account. The navigation methods emit a fully qualified task class name through WindowTaskManager
 * to advance to the next window task. The two flow getters hand out shared flows owned by other
 * managers.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.library.data.bloodPressure.BPDataDownloadWorker
import com.dorbebex.research.library.data.rc.DcDataUploadWorker
import com.dorbebex.research.library.db.HnAppDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class HomeModuleServiceImpl : DialogCallback2{
    override fun onStateCreate() {
    }

    override fun attachApplication(context: Application) {

    }

    override fun init(context: Context) {

    }

    override fun notifyPrivacySigned() {
        //打印隐私签署日志
        AppLogger.logInfo("HomeModuleService", "notifyPrivacySignStatus:true")
    }

    /**
     * The deletes run on a new IO coroutine, and the method returns before they finish. A null
     * database or dao skips that delete without error.
     */
    override fun clearData() {
        //清除数据
        CoroutineScope(Dispatchers.IO).launch {
            //清空好友数据
            HnAppDataBase.getInstance()?.friendDao?.deleteAll()
            //清空项目数据
            HnAppDataBase.getInstance()?.projectDao?.deleteAll()
        }
    }

    override fun syncHealthData() {
        // Nothing is queued when the user is not logged in. Each call enqueues new unnamed
        // one-time requests, so repeated calls add more work.
        if (HnAccountManager.isLogin()) {
            //启动dc数据上传任务
            val dcRequest = OneTimeWorkRequestBuilder<DcDataUploadWorker>()
                .build()
            WorkManager.getInstance(AppContextHolder.getAppContext()).enqueue(dcRequest)

            //启动血压数据下载任务
            val bpRequest = OneTimeWorkRequestBuilder<BPDataDownloadWorker>()
                .build()
            WorkManager.getInstance(AppContextHolder.getAppContext()).enqueue(bpRequest)
        }
    }

    /**
     * Both flow getters return another manager's shared flow as is, so collectors see whatever is
     * emitted there.
     */
    override fun getLoginStatusFlow(): SharedFlow<Boolean> {
        return CheckDeviceConnectManager.events
    }

    override fun getPrivacyStatusFlow(): SharedFlow<Boolean> {
        return CheckIsAdultManager.dismissEventsFlow
    }

    override fun navigateToUserPortrait() {
        //启动用户健康画像采集任务
        WindowTaskManager.emitWindowNext("com.dorbebex.research.module.home.logic.UserPortraitTask")
    }

    override fun navigateAfterAdultCheck() {
        AppLogger.logInfo("CheckIsAdultTask", "taskNext : com.dorbebex.research.module.home.logic.windowTask.CheckIsAdultTask")
        WindowTaskManager.emitWindowNext("com.dorbebex.research.module.home.logic.windowTask.CheckIsAdultTask")
    }

    override fun navigateAfterConnectDevice() {
        AppLogger.logInfo("AppUpgradeTask", "taskNext : com.dorbebex.research.module.home.logic.windowTask.ConnectDeviceTask")
        WindowTaskManager.emitWindowNext("com.dorbebex.research.module.home.logic.windowTask.ConnectDeviceTask")
    }

    override fun navigateAfterAppUpgrade() {
        AppLogger.logInfo("AppUpgradeTask", "taskNext")
        WindowTaskManager.emitWindowNext("com.dorbebex.research.module.home.logic.windowTask.AppUpgradeTask")
    }
}
