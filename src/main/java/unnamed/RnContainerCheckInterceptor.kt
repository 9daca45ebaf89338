/*
 * Routing interceptor that sends a first navigation to the RN container activity through a check
 * activity. It interrupts the original route and rebuilds it with the same extras and flags, plus
 * key_rn_plugin_has_check set to true, so a later navigation that carries that flag passes
 * straight through.
 */
package unnamed

import android.content.Context
import android.os.Bundle

class RnContainerCheckInterceptor : DataListener {
    override fun onDataChanged(postcard: RouterPostcard, callback: DataStatus) {
        val params = JumpParams(postcard)
        val hasCheck = params.getBoolean("key_rn_plugin_has_check", false)
        val rnPluginId = ProviderRegistry.findHandler(params)?.getPluginId()
        // Proceeds unchanged unless a plugin id is found, the target is the container activity and
        // the check flag is not yet set.
        if (!(rnPluginId != null && postcard.path == "/rn_container_module/rn_container_activity" && !hasCheck)) {
            AppLogger.logInfo("RnContainerCheckInterceptor", "process(), not found pluginId, rnPluginId=$rnPluginId")
            callback.proceed(postcard)
            return
        }
        callback.interrupt(null)
        val bundle = Bundle(params.extras)
        bundle.putBoolean("key_rn_plugin_has_check", true)
        val jump = Router.getInstance().build("/rn_container_module/rn_container_check_activity")
        jump.extras = bundle
        jump.flags = params.flags
        jump.navigate(postcard.context, resolver = null)
    }

    override fun init(context: Context?) {
        AppLogger.logWarn("RnContainerCheckInterceptor", "init context=" + context)
    }
}
