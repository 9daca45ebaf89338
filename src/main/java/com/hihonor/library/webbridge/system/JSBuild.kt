/*
 * Answers JavaScript bridge queries about the app and the device. invokeMethod maps the method
 * name to one of the private getters. It wraps the value in a JsCommonResponse with code 0 and
 * serializes it with Gson. That JSON is returned and, when a callback name is given, also passed
 * to jsApiProxy.callMethod. An unrecognized name instead returns early with a -1001 response,
 * which is sent to the callback the same way.
 */
package com.hihonor.library.webbridge.system

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import java.util.UUID
import unnamed.BridgeCaller
import unnamed.GsonHolder
import unnamed.JsBridgeBase
import unnamed.JsCommonResponse
import unnamed.SystemPropertyReader
import unnamed.UdidProvider
import unnamed.getAppDisplayName

class JSBuild(activity: AppCompatActivity, jsApiProxy: BridgeCaller) : JsBridgeBase(activity, jsApiProxy) {
    private fun getAppId(): String {
        return activity.packageName
    }

    /**
     * Reads versionCode from the package manager; any exception while looking up the package
     * yields an empty string.
     */
    private fun getAppVer(): String {
        return runCatching {
            activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode.toString()
        }.getOrDefault("")
    }

    private fun getAppName(): String {
        return activity.getAppDisplayName()
    }

    private fun getChannel(): String {
        return "gp"
    }
    private fun getOs(): String {
        return "Android"
    }

    /**
     * Declared nullable because Build.MODEL is a platform field; invokeMethod asserts it non-null
     * with !!.
     */
    private fun getPhoneModel(): String? {
        return Build.MODEL
    }


    private inline fun getMagicVer(): String {
        return SystemPropertyReader.getMagicVersion().toString()
    }

    private fun getUdid(): String {

        return UdidProvider.getUdid() ?: ""
    }


    private fun getRomVer(): String {
        return Build.DISPLAY
    }

    /**
     * Produces a fresh random value on every call, so repeated bridge calls never return the same
     * id.
     */
    private fun getUUID(): String? {

        return UUID.randomUUID().toString()
    }

    override fun invokeMethod(method: String, param: String?, callBack: String?): String {
        val result: Any = when (method) {

            "getUUID" -> getUUID()!!

            "getAppName" -> getAppName()

            "getAppId" -> getAppId()

            "getAppVer" -> getAppVer()

            "getOs" -> getOs()

            "getChannel" -> getChannel()

            "getMagicVer" -> getMagicVer()

            "getPhoneModel" -> getPhoneModel()!!

            "getRomVer" -> getRomVer()

            "getUdid" -> getUdid()

            else -> return GsonHolder.gson.toJson(JsCommonResponse(method, param, -1001, "")).also { json ->
                callBack?.let { jsApiProxy.callMethod(it, json) }
            }

        }

        // The success response carries "Ok" rather than the method name, and the echoed param is
        // passed through unchanged.
        return GsonHolder.gson.toJson(JsCommonResponse("Ok", param, 0, result)).also { json ->
            if (result != Unit) {
                callBack?.let { jsApiProxy.callMethod(callBack, json) }
            }
        }
    }
}
