/*
 * Exposes account-derived settings to React Native JavaScript. The two read methods take one
 * snapshot of HnAccountManager.accountModel and copy integer fields into a WritableMap, which
 * settles the caller's promise. They resolve null instead when no account model is present. The
 * switch methods only log or do nothing.
 */
package com.dorbebex.research.module.rn.modules.setting

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.dorbebex.health.library.account.HnAccountManager

import unnamed.AppLogger

class HnSettingModule(val context: ReactApplicationContext) : ReactContextBaseJavaModule() {
    override fun getName(): String {
        // This string is the key JavaScript uses to look the module up in NativeModules, so
        // renaming it breaks every JS caller.
        return "HnSettingModule"
    }

    /**
     * 获取用户开关状态，暂未接入实际逻辑，promise 不会被回调。
     * @param switchType - switch 类型
     */
    @ReactMethod
    fun getSwitchStatus(switchType: Int, promise: Promise) {
        //TODO 需要接入实际那个逻辑
    }

    /**
     * 获取开关状态（列表），暂未接入实际逻辑，仅打印日志，promise 不会被回调。
     * @param switchTypeArray - switchType数组
     */
    @ReactMethod
    fun getSwitchStatusList(switchTypeArray: ReadableArray, promise: Promise) {
        // 真实的获取逻辑需要接入
        AppLogger.logInfo("HnSettingModule","getSwitchStatusList switchTypeArray==$switchTypeArray")
    }

    /**
     * 获取数据同步状态，通过promise.resolve()将该结果[WritableMap]返回给前端，无账户信息时返回 null
     * 数据类型自行根据前端要求设置 [WritableMap] 后传出
     */
    @ReactMethod
    fun getDataSyncStatus(promise: Promise) {
        // The account model is read once, and ?.let builds the map only when it is non-null. For
        // example, with no signed-in model the whole expression is null and no map is created.
        val result = HnAccountManager.accountModel.value?.let {
            val writableMap = Arguments.createMap()
            writableMap.putInt("syncPersonalInfo",it.syncPersonalInfo)
            writableMap.putInt("syncSportData", it.syncSportData)
            writableMap.putInt("syncHealthData", it.syncHealthData)
            writableMap
        }
        // Resolving with null is allowed and arrives in JavaScript as null, so callers must handle
        // that case alongside the three integer keys.
        promise.resolve(result)
    }

    /**
     * 设置开关状态，暂未接入实际逻辑，仅打印日志，promise 不会被回调。
     * @param switchType - switch 类型
     * @param switchStatus - 状态
     */
    @ReactMethod
    fun updateSwitchStatus(switchType: Int, switchStatus: Int, promise: Promise) {
        AppLogger.logInfo("HnSettingModule","updateSwitchStatus==$switchType==$switchStatus")
        //真实的更新逻辑业务方接
    }

    /**
     * 设置开关状态（列表），暂未接入实际逻辑，promise 不会被回调。
     * @param switchArray - 开关数组
     */
    @ReactMethod
    fun updateSwitchStatusList(switchArray: ReadableArray, promise: Promise) {
        //真实的更新逻辑业务方接
    }

    /**
     * 获取单位（公英制、温度、一周第一天），通过promise.resolve()将该结果[WritableMap] 返回给前端，无账户信息时返回 null
     * 数据类型自行根据前端要求设置 [WritableMap] 后传出
     */
    @ReactMethod
    fun getUnit(promise: Promise) {
        // Each key takes an integer straight from the account model with no conversion, so
        // JavaScript must interpret the raw codes itself.
        val result = HnAccountManager.accountModel.value?.let {
            val writableMap = Arguments.createMap()
            writableMap.putInt("metricUnit",it.personalInfoSet)
            writableMap.putInt("temperatureUnit", it.sportDataSet)
            writableMap.putInt("weekStartUnit", it.healthDataSet)
            writableMap
        }
        promise.resolve(result)
    }

    companion object {
        const val TAG = "HnSettingModule"
        const val SWITCH_STATUS = "switchStatus"
        const val SWITCH_TYPE = "switchType"
    }
}
