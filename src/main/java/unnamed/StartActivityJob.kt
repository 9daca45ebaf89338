/*
 * Re-dispatches the current jump's intent with a copy of the plugin info, and does nothing when no
 * jump arguments are set.
 */
package unnamed

import android.content.Intent

internal suspend fun RnPluginLogic.startActivityJob(pluginInfo: PluginInfo) {
    val jumpArgs = this.currentJumpArgs ?: return
    val pluginInfoWithoutActivity = pluginInfo.copy()
    val jumpParams = JumpParams(Intent(jumpArgs.intent))
    IntentDispatcher.dispatch(pluginInfoWithoutActivity, jumpParams, false)
}
