package unnamed

import android.app.Application
import android.content.Context
import kotlinx.coroutines.flow.SharedFlow

/** The home module's service (registered at /home/module_service): sync, data clearing and the main pop-up sequence. */
interface DialogCallback2 : IProvider {
    fun onStateCreate()

    fun attachApplication(context: Application)

    fun notifyPrivacySigned()

    fun clearData()

    fun syncHealthData()

    fun getLoginStatusFlow(): SharedFlow<Boolean>

    fun getPrivacyStatusFlow(): SharedFlow<Boolean>

    fun navigateToUserPortrait()

    fun navigateAfterAdultCheck()

    fun navigateAfterConnectDevice()

    fun navigateAfterAppUpgrade()

    /** The same flows under the names MainActivity's observers read: the adult check's result and the device-connect check's. */
    fun checkAdultFlow(): SharedFlow<Boolean> = getPrivacyStatusFlow()

    fun checkDeviceConnectFlow(): SharedFlow<Boolean> = getLoginStatusFlow()
}

/** The device module's service (registered at /device/module_service). */
interface ServiceModule : IProvider {
    fun markStateCreated()

    fun onBasicWorkReady(context: Application)

    fun startAsyncWork()

    fun notifyPrivacySigned()

    fun runDelayedWork()
}

/** The discover module's lifecycle hooks (registered at /discover/module_service). */
interface ModuleLifecycle : IProvider {
    fun onCreateState()

    fun onBasicWorkReady(application: Application)

    fun notifyPrivacySignStatus()
}

/** The React Native module's service (registered at /rn_module/module_service). */
interface ModuleService : IProvider {
    fun onStateCreate()

    fun onBasicWorkReady2(app: Application)

    fun addApi2(url: String)
}

/** The web module's service (registered at /web_module/module_service): URL allow-list and web pages by route. */
interface WebRouter : IProvider {
    fun onCreateState()

    fun startWhiteUrlSync(context: Application)

    fun navigate(context: Context?, url: String, params: LinkedHashMap<String, Any?>)

    fun fetchWhiteUrlConfig()

    /** The same hooks under the names MainActivity and the About page call. */
    fun onStateCreate() = onCreateState()

    fun jumpWebActivity(context: Context?, url: String, params: Map<String, Any?>) = navigate(context, url, LinkedHashMap(params))
}
