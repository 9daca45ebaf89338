/*
 * Sets up the research bridge stack. Building an instance initializes the bridge manager with a
 * network client, a listener and a key URL, and a successful init sets the shared initialized
 * flag. The synchronized initializer builds and registers a new instance only when that flag is
 * false or a forced init is requested. Once an init has succeeded, later unforced calls are
 * skipped.
 */
package unnamed

import android.content.Context
import com.hihonor.mcs.fitness.researchkit.bridge.BridgeManager
import com.hihonor.mcs.fitness.researchkit.bridge.HiResearchBridgeStack
import com.hihonor.mcs.fitness.researchkit.bridge.config.BridgeConfig

class ResearchStack(context: Context) : HiResearchBridgeStack() {

    companion object Initializer {
        /**
         * Volatile, so a value written by the constructor is seen by callers on other threads.
         */
        @Volatile
        var initialized = false

        @Synchronized
        fun initResearchStack(ctx: Context, isForceInit: Boolean) {
            AppLogger.logInfo("ResearchStack", "initResearchStack")
            if (!initialized || isForceInit) {
                HiResearchBridgeStack.init(ctx, ResearchStack(ctx))
            } else {
                AppLogger.logInfo("ResearchStack", "initResearchStack is init")
            }
        }
    }

    init {
        val networkClient = ResearchKitNetworkClientImpl()
        val bridgeListener = BridgeListener()
        // A failed init is only logged; the flag stays false, so the next initResearchStack call
        // builds a new instance.
        try {
            val bridgeUrl = HnGrsManager.getHostUrl(ApmVendor.ROOT) + "/biz/openApi/system/getCloudPublicKey"
            BridgeManager.init(context, networkClient, bridgeListener, bridgeUrl)
            AppLogger.logInfo("ResearchStack", "BridgeManager init success")
            initialized = true
        } catch (e: Exception) {
            AppLogger.logDebug("ResearchStack", "BridgeManager init failed, exception=${e.message}")
        }
        // This builder step runs after the try whether or not the init succeeded.
        val hostUrl = HnGrsManager.getHostUrl(ApmVendor.ROOT)
        val config = BridgeConfig(hostUrl)
        BridgeManager.Builder("123456", config).build()
    }
}
