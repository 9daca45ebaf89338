/*
 * Registers a React Native module named "HnReportModule" that exposes one bridged method,
 * getReport, which takes a report type, start and end time strings, and a promise.
 */
package com.dorbebex.research.module.rn.modules.rc

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class HnReportModule(val context: ReactApplicationContext?) : ReactContextBaseJavaModule() {

    override fun getName(): String {
        return "HnReportModule"
    }

    @ReactMethod
    fun getReport(type: Int, startTime: String, endTime: String, promise: Promise) {
    }

    companion object {
        private const val TAG = "HnReportModule_TAG"
    }
}
