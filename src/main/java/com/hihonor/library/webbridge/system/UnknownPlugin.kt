/*
 * Fallback bridge handler that answers every call with an error response of code -1000. The
 * response is named after pendingCallback, or "unknown" when that is null. It returns the JSON and
 * also sends it to the callback when one is given.
 */
package com.hihonor.library.webbridge.system

import androidx.appcompat.app.AppCompatActivity
import unnamed.BridgeCaller
import unnamed.GsonHolder
import unnamed.JsBridgeBase
import unnamed.JsCommonResponse

class UnknownPlugin(activity: AppCompatActivity, jsApiProxy: BridgeCaller) :
    JsBridgeBase(activity, jsApiProxy) {
    override fun invokeMethod(method: String, param: String?, callBack: String?): String {
        val name = pendingCallback ?: "unknown"
        return GsonHolder.gson.toJson(JsCommonResponse(name, param, -1000, "")).also { json ->
            callBack?.let {
                jsApiProxy.callMethod(it, json)
            }
        }
    }
}
