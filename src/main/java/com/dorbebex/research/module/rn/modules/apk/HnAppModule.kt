/*
 * Exposes two promise-based queries about other apps to React Native JavaScript: whether a package
 * is installed, and which version code it has. The special name appMarket is answered through
 * MarketAppFinder instead of a package lookup. Each method logs its outcome and then resolves the
 * promise with a Boolean or a version string.
 */
package com.dorbebex.research.module.rn.modules.apk

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.MarketAppFinder

class HnAppModule(val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    companion object {
        const val TAG = "HnAppModule_TAG"
        /**
         * This is a sentinel name from JavaScript that means any app market. checkAppInstalled
         * answers true when MarketAppFinder finds a market package, whatever that package's name
         * is.
         */
        const val APP_MARKET = "appMarket"
    }

    override fun getName(): String {
        return "HnAppModule"
    }

    @ReactMethod
    fun checkAppInstalled(pkgName: String, promise: Promise) {
        val isAppInstalled: Boolean

        if (pkgName == APP_MARKET) {
            isAppInstalled =
                MarketAppFinder.findAppMarketPackage(AppContextHolder.context) != null

        } else {
            isAppInstalled = checkApkInstalled(pkgName)
        }
        AppLogger.logInfo(TAG, "checkApkInstalled, pkgName: $pkgName, isAppInstalled: $isAppInstalled")
        // 返回结果
        promise.resolve(isAppInstalled)
    }

    /**
     * 根据 ApplicationInfo 的 enabled 判断是否安装
     */
    private fun checkApkInstalled(packageName: String): Boolean {
        // A package counts as installed only if it exists and its ApplicationInfo is enabled, so a
        // disabled app reports false. A blank name skips the lookup and returns false, and any
        // other exception is logged and also yields false.
        var isInstalled = false
        try {
            if (!StringUtils.isSpace(packageName)) {
                val packageManager = Utils.getApp().getPackageManager()
                try {
                    val info = packageManager.getApplicationInfo(packageName, 0)
                    isInstalled = info.enabled
                } catch (e: PackageManager.NameNotFoundException) {
                    isInstalled = false
                }
            }
        } catch (e: java.lang.Exception) {
            AppLogger.logException("HnAppUtil", e)
        }
        return isInstalled
    }

    @ReactMethod
    fun getAppVersion(pkgName: String, promise: Promise) {
        var appVersionCodeLong: Long = 0
        // Despite its name, this is the application Context, used here only to reach its
        // PackageManager.
        val desiredPackageName = AppContextHolder.context

        // 获取提供所需软件包名称的 PackageManager 实例。
        val packageManager: PackageManager = desiredPackageName.packageManager

        /**
         * 当getPackageInfo()方法传入的参数为应用包名且应用未安装时，会抛出PackageManager.NameNotFoundException。
         */
        try {
            val desiredPackageInfo: PackageInfo = packageManager.getPackageInfo(pkgName, 0)
            // longVersionCode joins versionCodeMajor and versionCode into one Long. For example,
            // major 0 and code 42 give the string "42".
            appVersionCodeLong = desiredPackageInfo.longVersionCode
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            AppLogger.logDebug("getAppVersionCode", "getAppVersionCode  NameNotFoundException:${AppLogger.describeError(nameNotFoundException)}")
            // A missing package reports version 1 instead of an error. So the string "1" comes
            // back both for an absent package and for an installed one whose version code is 1.
            appVersionCodeLong = 1
        }
        val appVersion = appVersionCodeLong.toString()
        AppLogger.logInfo(TAG, "getAppVersion, pkgName: $pkgName, version: $appVersion")
        // 返回结果
        promise.resolve(appVersion)
    }
}
