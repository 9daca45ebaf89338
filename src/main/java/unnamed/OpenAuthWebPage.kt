/*
 * Opens an auth web screen inside the RN container activity through the router, passing the
 * project id plus the current user id and device id, each sent as an empty string when
 * unavailable.
 */
package unnamed

import com.dorbebex.health.library.account.HnAccountManager

suspend fun openAuthWebPage(projectId: String) {
        val postcard = Router.getInstance()
            .build("/rn_container_module/rn_container_activity")
        postcard.extras.putString("pagePath", "rn://bloodpressure/authWebViewScreen")
        postcard.extras.putString("projectId", projectId)
        postcard.extras.putString("userId", HnAccountManager.getAccountModelUserId() ?: "")
        postcard.extras.putString("deviceId", HealthDeviceProxy.getDevice()?.id ?: "")
        postcard.navigate(null, null)
}
