/*
 * Exposes native logging to React Native: each log method forwards its tag and message to the
 * matching AppLogger level, while the two desensitizing methods return a masked or encoded copy of
 * a string through a promise.
 */
package com.dorbebex.research.module.rn.modules.log

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

import unnamed.AppLogger
import unnamed.DnsCacheHelper

/**
 * RN设置规范化日志的栏位
 */
class HnLogModule(val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = "HnLogModule"

    @ReactMethod
    fun logD(tag: String, message: String) {
        AppLogger.logDebug(tag, message)
    }

    @ReactMethod
    fun logE(tag: String, message: String) {
        AppLogger.logError(tag, message)
    }

    @ReactMethod
    fun logI(tag: String, message: String) {
        AppLogger.logInfo(tag, message)
    }

    @ReactMethod
    fun logV(tag: String, message: String) {
        AppLogger.logVerbose(tag, message)
    }

    @ReactMethod
    fun logW(tag: String, message: String) {
        AppLogger.logWarn(tag, message)
    }

    @ReactMethod
    fun logS(tag: String, sensitiveMsg: String?, normalMsg: String?) {
        // Both messages may arrive as null from JavaScript; choosing between them is left to
        // AppLogger.logWithFallback.
        AppLogger.logWithFallback(tag, sensitiveMsg, normalMsg);
    }

    @ReactMethod
    fun desensitization(tailLen: Int, sensitiveMsg: String, promise: Promise) {
        // The result is typed nullable, so the promise may resolve with null; tailLen is passed
        // through without any range check here.
        val s: String? =
            DnsCacheHelper.maskSecret(tailLen, sensitiveMsg)
        promise.resolve(s)
    }

    @ReactMethod
    fun desensitizeWithXor(sensitiveMsg: String, promise: Promise) {
        val msg =
            AppLogger.encodeMessage(sensitiveMsg)
        promise.resolve(msg)
    }
}
