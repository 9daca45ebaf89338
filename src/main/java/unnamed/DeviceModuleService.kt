package unnamed

import android.app.Application
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Module service for the research device module.
 * Starts the device status work on background coroutines.
 */
internal class DeviceModuleService  : ServiceModule {

    // Lazy-initialized data state and repository managers
    val stateManager: Lazy<DeviceDataLogic> = lazy { DeviceDataLogic() }
    /**
     * Neither manager is built until its value is first read.
     */
    val storageManager: Lazy<DeviceHomeRepository> = lazy { DeviceHomeRepository() }

    // Called when the service state is created
    override fun markStateCreated(){}

    // Internal initialization
    override fun init(context: Context) {}

    // Triggered after basic resources are ready
    override fun onBasicWorkReady(context: Application) {
        LogHelper.createLoggedScope("DeviceModuleService", "DeviceModuleService onBasicWorkReady").launch {
            PreloadImagesCoroutine(this@DeviceModuleService).preloadImages(this)
        }
    }

    // Start any asynchronous work tasks
    override fun startAsyncWork() {
        // The scope is not kept, so this sync cannot be cancelled from this class.
        CoroutineScope(Dispatchers.IO).launch {
            DeviceServiceManager.instance.syncJoinResearchStatus()
        }
    }

    // Called when privacy agreement is signed
    override fun notifyPrivacySigned() {
        AppLogger.logInfo("DeviceModuleService","notifyPrivacySignStatus:true")
    }

    // Sends the join-research status on the IO dispatcher
    override fun runDelayedWork()  {
        CoroutineScope(Dispatchers.IO).launch {
            // Like startAsyncWork, this runs on a fresh IO scope that is not kept.
            DeviceServiceManager.instance.sendJoinResearchStatus(0)
        }
    }
}
