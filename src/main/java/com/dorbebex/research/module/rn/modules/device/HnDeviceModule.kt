/*
 * Bridges watch and Bluetooth state to React Native JavaScript as HnDeviceModule. Device queries
 * go through HealthDeviceProxy, and Bluetooth enabling goes through the injected BluetoothHandler.
 * Each result is returned by resolving a promise. Every method except isDeviceWatch5 does its work
 * in a fresh IO-dispatcher coroutine scope, so the bridge call returns before its promise is
 * resolved.
 */
package com.dorbebex.research.module.rn.modules.device

import android.bluetooth.BluetoothManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.hihonor.mcs.fitness.researchkit.sensor.model.device.Device
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.BluetoothHandler
import unnamed.ExceptionText
import unnamed.HealthDeviceProxy
import unnamed.JsonHolder
import unnamed.isWatch5

/**
 * bluetoothHandler is supplied by whoever creates the module, and only enableBluetooth uses it.
 */
class HnDeviceModule(
    private val reactContext: ReactApplicationContext,
    private val bluetoothHandler: BluetoothHandler
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val TAG = "HnDeviceModule_TAG"
    }

    override fun getName(): String {
        return "HnDeviceModule"
    }

    @ReactMethod
    fun isDeviceWatch5(promise: Promise) {
        val isWatch = HealthDeviceProxy.isWatch5()
        AppLogger.logInfo(TAG, "isDeviceWatch5: $isWatch")
        promise.resolve(isWatch)
    }

    @ReactMethod
    fun isDeviceConnected(promise: Promise) {
        CoroutineScope(Dispatchers.IO).launch {
            // When no device is found, or its connected flag is missing, the result counts as
            // disconnected.
            val connected = HealthDeviceProxy.fetchDevice()?.connected ?: false
            AppLogger.logSim(TAG, "connected=$connected")
            // 返回结果
            promise.resolve(connected)
        }
    }

    @ReactMethod
    fun isBluetoothEnabled(promise: Promise) {
        CoroutineScope(Dispatchers.IO).launch {
            // The system service is fetched by its literal name "bluetooth" and cast to
            // BluetoothManager. A null adapter, meaning no Bluetooth hardware, is reported as
            // disabled.
            val adapter = (AppContextHolder.context.getSystemService("bluetooth") as BluetoothManager).adapter
            val isEnable = adapter != null && adapter.isEnabled
            AppLogger.logSim(TAG, "[test] isBluetoothEnabled $isEnable")
            // 返回结果
            promise.resolve(isEnable)
        }
    }

    @ReactMethod
    fun enableBluetooth(promise: Promise) {
        CoroutineScope(Dispatchers.IO).launch {
            // The promise is resolved from the handler's callback. It stays pending until
            // BluetoothHandler reports success or failure.
            bluetoothHandler.requestEnable { isSuccess ->
                AppLogger.logSim(TAG, "[test] enableBluetooth $isSuccess")
                // 返回结果
                promise.resolve(isSuccess)
            }
        }
    }

    @ReactMethod
    fun getDeviceInfo(promise: Promise) {
        CoroutineScope(Dispatchers.IO).launch {
            val device = HealthDeviceProxy.fetchDevice()
            if (device == null) {
                AppLogger.logInfo(TAG, "getDeviceInfo error, device is null")
                // With no device, the promise resolves with an empty string, while a serialisation
                // failure resolves with null. Callers must therefore handle both "" and null as
                // failure results.
                promise.resolve("")
                return@launch
            }
            // 序列化失败时返回 null
            val device2String = try {
                // JsonHolder.parser supplies an adapter for the Device class, and its toJson gives
                // the JSON string sent to JavaScript.
                JsonHolder.parser.adapter(Device::class.java).toJson(device)
            } catch (e: Exception) {
                AppLogger.logDebug("HnJsonUtil", ExceptionText.build(e, StringBuilder("toJson Exception:"), ' ', Device::class.java))
                null
            }
            // 返回结果
            promise.resolve(device2String)
        }
    }

}
