/*
 * Bridges a React Native location request to native code: getLocalInfo stores a promise-resolving
 * callback on the shared permission holder, then either asks for location permissions or registers
 * that callback directly with the holder's location helper.
 */
package com.dorbebex.research.module.rn.modules.local

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.CommonUtils2
import unnamed.LocalManager

class HnLocalModule(val context: ReactApplicationContext) : ReactContextBaseJavaModule() {
    /**
     * 获取地理信息
     * */
    @ReactMethod
    fun getLocalInfo(promise: Promise) {
        val locationPermissionHolder = LocalManager.LocationPermissionHolderInstance.instance
        // The callback lives on a shared singleton, so a later call replaces it; this method never
        // resolves the promise itself, only that callback does.
        locationPermissionHolder.mCallback = LocationResultCallback(promise)

        val pName = ArrayList<String>();
        pName.add("android.permission.ACCESS_COARSE_LOCATION");
        pName.add("android.permission.ACCESS_FINE_LOCATION");

        val hasCoarse = CommonUtils2.hasAllPermissions(AppContextHolder.applicationContext(), arrayOf("android.permission.ACCESS_COARSE_LOCATION"))
        // 若 COARSE_LOCATION 未授予，再判断 FINE_LOCATION（短路逻辑）
        val hasAllFinish = hasCoarse || CommonUtils2.hasAllPermissions(AppContextHolder.applicationContext(), arrayOf("android.permission.ACCESS_FINE_LOCATION"))

        // Either coarse or fine permission is enough to skip the request; only when neither is
        // held are both asked for together.
        if (!hasAllFinish) {
            // 请求权限
            locationPermissionHolder.mLauncher.launch(pName.toTypedArray())
        } else {
            AppLogger.logInfo("LocalManager", "定位权限已通过")
            locationPermissionHolder.localHelper.registerCallback(locationPermissionHolder.mCallback)
        }
    }

    override fun getName() = "HnLocalModule"
}
