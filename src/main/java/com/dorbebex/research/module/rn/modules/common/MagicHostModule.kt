/*
 * Supplies React Native with a map of host constants: tablet flag, language stamp, OS level, and
 * this app's own version code and name. When an Activity is present, it also adds orientation,
 * fold state and navigation bar height. getConstants builds the map from DeviceUtil, a string
 * resource and NavBarUtils, and uses two private helpers for the PackageManager lookups of the
 * host package.
 */
package com.dorbebex.research.module.rn.modules.common

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.dorbebex.research.R
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ExceptionFormatter
import unnamed.HonorDeviceUtil.DeviceUtil
import unnamed.NavBarUtils

/**
 * Magic Host 提供的 RN 基础能力
 */
class MagicHostModule(val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    companion object {
        private const val VALUE_ANDROID = "Android"
        private const val TAG = "MagicHostModule"
    }

    override fun getName(): String = "MagicHostModule"

    /**
     * The map holds values as they are at the moment it is built. Nothing in this module updates
     * them afterwards.
     */
    override fun getConstants(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        map["isPad"] = DeviceUtil.isTablet()
        val language = context.resources.getString(R.string.language_stamp)
        map["language"] = language
        map["os"] = VALUE_ANDROID
        map["osVersion"] = Build.VERSION.SDK_INT
        map["appVersion"] = getAppVersionCode(AppContextHolder.context)
        map["appVersionName"] = getAppVersionName(AppContextHolder.context)

        // The Activity-dependent keys are left out entirely when no Activity is current, so
        // JavaScript must treat them as possibly absent.
        val uiActivity = currentActivity
        if (uiActivity != null) {
            map["isLandscape"] = DeviceUtil.isLandscape(uiActivity)
            // This value is stored negated: true means the device is not in folded full-screen
            // mode.
            map["isUnfoldedState"] = !DeviceUtil.isFoldedFullScreen(uiActivity)
            map["navigationBarHeight"] = NavBarUtils.getNavigationBarHeight(uiActivity)
       }
        AppLogger.logInfo(TAG, "getConstants=$map")
        return map
    }

    // 未找到本应用包信息时返回 1
    private fun getAppVersionCode(appContext: Context): Long {
        val packageManager: PackageManager = appContext.packageManager
        return try {
            // This looks up the host app's own package, not a package chosen by JavaScript.
            // longVersionCode merges the major and minor version codes into one Long.
            packageManager.getPackageInfo(appContext.packageName, 0).longVersionCode
        } catch (e: PackageManager.NameNotFoundException) {
            AppLogger.logDebug("getAppVersionCode", "getAppVersionCode  NameNotFoundException:${AppLogger.describeError(e)}")
            1L
        }
    }

    // 获取失败时返回空字符串
    private fun getAppVersionName(appContext: Context): String {
        var versionName = ""
        try {
            val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
            // A null versionName becomes empty. Unlike getAppVersionCode, this method catches and
            // logs any Exception, which leaves the empty default in place.
            versionName = packageInfo.versionName ?: ""
            if (versionName.isEmpty()) {
                return ""
            }
        } catch (e: Exception) {
            AppLogger.logDebug("HnAppUtil", ExceptionFormatter.format(e, StringBuilder("Exception:")))
        }
        return versionName
    }
}
