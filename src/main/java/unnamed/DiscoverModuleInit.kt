/*
 * Implements the module lifecycle hooks with logging only: onBasicWorkReady and
 * notifyPrivacySignStatus each write one info line under the DiscoverModuleService tag, while
 * onCreateState and init do nothing.
 */
package unnamed

import android.app.Application
import android.content.Context

class DiscoverModuleInit : ModuleLifecycle {
    override fun onCreateState() {
    }

    override fun onBasicWorkReady(application: Application) {
        AppLogger.logInfo("DiscoverModuleService", "DiscoverModuleService onBasicWorkReady")
    }

    override fun notifyPrivacySignStatus() {
        AppLogger.logInfo("DiscoverModuleService", "notifyPrivacySignStatus:true")
    }

    override fun init(context: Context) {
    }
}
