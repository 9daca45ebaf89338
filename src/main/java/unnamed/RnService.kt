/*
 * Module lifecycle hooks for the React Native feature. When basic work is ready, it starts bundle
 * loading once on the IO dispatcher and registers heart-rate and blood-pressure modules with the
 * RN registry. addApi2 registers ApiService under the given base URL.
 */
package unnamed

import android.app.Application
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "HnRnService"

class RnService : ModuleService {

    override fun onStateCreate() {
    }

    override fun init(context: Context) {
        logInfo(TAG, "init()")

    }

    override fun onBasicWorkReady2(app: Application) {
        logInfo(TAG, "onBasicWorkReady()")
        //初始化RN Bundle，重复调用只记录日志
        synchronized(BundleUnzipTaskJob) {
            if (BundleUnzipTaskJob.isInitialized) {
                logError("RnBundleManager_TAG", "repeat init.")
            } else {
                BundleUnzipTaskJob.isInitialized = true
                // The job runs in a new standalone scope, and initJob is its only handle.
                BundleUnzipTaskJob.initJob = CoroutineScope(Dispatchers.IO).launch {
                    BundleUnzipTaskJob.loadBundles(app)
                }
            }
        }
        //注册 RN 控制器
        ChildDialogHolder.rnRegistry?.let {
            val heartRateRnModule = HeartRateRnModule()
            it.registerListener(heartRateRnModule)
        }
        ChildDialogHolder.rnRegistry?.let {

            val bloodPressureRnModule = BloodPressureRnModule()
            it.registerListener(bloodPressureRnModule)
        }
    }

    override fun addApi2(url: String) {
        logInfo(TAG, "addApi()")
        ApiServiceRegistry.addApi(ApiService::class.java, url)
    }
}
