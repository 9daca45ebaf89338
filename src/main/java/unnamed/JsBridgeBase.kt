/*
 * Base for JS bridge handlers, holding the activity, the bridge caller and one pending callback.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity

/**
 * JS Bridge 基类
 */
abstract class JsBridgeBase(
        val activity: AppCompatActivity,
        val jsApiProxy: BridgeCaller
) : JsApiHandler {

    var pendingCallback: String? = null
}
