/*
 * Forgets the pending plugin info, jump parameters and download state, then runs the helper's
 * cancel callback if one is set.
 */
package unnamed

class ClearSessionAction(private val helper: RnInstallPluginUiHelper) : Function0<Unit> {

    override fun invoke() {
        IntentDispatcher.pluginInfo = null
        IntentDispatcher.jumpParams = null
        IntentDispatcher.downloadState = null
        helper.onCancelCallback?.invoke()
    }
}
