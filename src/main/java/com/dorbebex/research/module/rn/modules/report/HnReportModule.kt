package com.dorbebex.research.module.rn.modules.report

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

import org.json.JSONException
import org.json.JSONObject

import unnamed.AppContext
import unnamed.AppLogger
import unnamed.ReflectUtil

class HnReportModule(val context: ReactApplicationContext) : ReactContextBaseJavaModule() {

    override fun getName(): String {
        return "HnReportModule"
    }

    @ReactMethod
    fun onPageExposureReport(rnMap: ReadableMap?) {
    }

    @ReactMethod
    fun onEventReport(
        eventId: String,
        enableUid: Boolean,
        enableUdid: Boolean,
        rnMap: ReadableMap?
    ) {
    }

    @ReactMethod
    fun onButtonClickReport(rnMap: ReadableMap?) {
    }

    @ReactMethod
    fun reportErrorToTingYun(param: String?, promise: Promise?) {
        // The JSON must hold "message" and "stack". A malformed or null param, or a missing key,
        // resolves -1.
        val message: String
        val stack: String
        try {
            val data = JSONObject(param.orEmpty())
            AppLogger.logDebug(TAG, param)
            message = data.getString("message")
            stack = data.getString("stack")
        } catch (e: JSONException) {
            promise?.resolve(-1)
            return
        }

        // -1 is also resolved when TingYun is off and when the reflective call fails. Only a
        // completed call resolves 0.
        if (!AppContext.isTingYun) {
            AppLogger.logDebug(TAG, "create NBSAgent TingYun fail, sUseTingYun is false")
            promise?.resolve(-1)
            return
        }

        try {
            // TingYun's agent is looked up by reflection so the SDK stays optional
            val agent = ReflectUtil.fromClassName("com.networkbench.agent.impl.NBSAppAgent")
            // The message is prefixed with the package name in brackets, so package "a.b" and
            // message "boom" give "[a.b]boom".
            agent.invokeMethod("reportErrorWeb", String.format("[%s]%s", AppContext.getAppContext().packageName, message), null, stack, 2)
            AppLogger.logInfo(TAG, "create NBSAgent TingYun success, report error to cloud")
            promise?.resolve(0)
        } catch (e: Exception) {
            AppLogger.logDebug(TAG, "create NBSAgent TingYun fail")
            promise?.resolve(-1)
        }
    }

    companion object {
        private const val TAG = "HnReportModule_TAG"
    }
}
