/*
 * Starts AccountRefreshAction in a coroutine whenever the listener is given false.
 */
package unnamed

import kotlinx.coroutines.launch

object BackgroundListenerCallback : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A null or non-Boolean value makes this cast throw; true does nothing.
        if (!(value as Boolean)) {
            BufferUtils2.scopeFor("HealthDeviceProxy", "mBackGroundListener").launch {
                AccountRefreshAction()()
            }
        }
    }
}
