/*
 * Route callback for the navigation replayed after login; it only logs each outcome, as errors for
 * lost and interrupted routes, under the LoginInterceptor tag.
 */
package unnamed

class LoginRouteCallback : RouteCallback {
    override fun onLost(postcard: RouterPostcard) {
        AppLogger.logError(TAG, "onLoginSuccess.onLost postcard=$postcard")
    }

    override fun onArrival(postcard: RouterPostcard) {
        AppLogger.logInfo(TAG, "onLoginSuccess.onArrival postcard=$postcard")
    }

    override fun onInterrupt(postcard: RouterPostcard) {
        AppLogger.logError(TAG, "onLoginSuccess.onInterrupt postcard=$postcard")
    }

    override fun onFound(postcard: RouterPostcard) {
        AppLogger.logSimple(TAG, "onLoginSuccess.onFound postcard=$postcard")
    }

    companion object {
        private const val TAG = "LoginInterceptor"
    }

}
