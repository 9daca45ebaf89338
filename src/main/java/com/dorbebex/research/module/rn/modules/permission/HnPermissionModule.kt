/*
 * Exposes permission checks and requests to JavaScript by passing each permission name to the
 * first injected handler that claims it. Both bridge methods do their work in a new IO coroutine
 * and resolve the promise from there. checkPermissions resolves a map from name to granted flag,
 * and requestPermission resolves a single boolean. A permission that no handler claims reads as
 * not granted, and a request for it resolves false without prompting.
 */
package com.dorbebex.research.module.rn.modules.permission

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppLogger

class HnPermissionModule(
    val reactContext: ReactApplicationContext,
    private val permissionHandlers: List<Companion.PermissionHandler>
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val TAG = "HnPermissionModule"
        /**
         * canHandle selects the handler and isGranted answers synchronously. The promise is
         * resolved from the requestPermission2 callback, so it stays pending if a handler never
         * calls back.
         */
        interface PermissionHandler {
            fun canHandle(permission: String): Boolean
            fun isGranted(permission: String): Boolean
            fun requestPermission2(permission: String, callback: (Boolean) -> Unit)
        }
    }

    override fun getName(): String {
        return TAG
    }

    @ReactMethod
    fun checkPermissions(array: ReadableArray, promise: Promise) {
        CoroutineScope(Dispatchers.IO).launch {
            val permissionList = mutableListOf<String>()
            // Entries whose read throws are logged and skipped, so they are left out of the result
            // map rather than failing the whole call.
            for (i in 0 until array.size()) {
                try {
                    val permission = array.getString(i)
                    permissionList.add(permission)
                } catch (e: Exception) {
                    AppLogger.logException(TAG, e)
                }
            }
            val res = Arguments.createMap()
            // Duplicate names collapse into one key, so ["camera","camera"] yields a single camera
            // entry.
            permissionList.forEach { permission ->
                val handler = permissionHandlers.find { it.canHandle(permission) }
                val isGranted = handler?.isGranted(permission) ?: false
                res.putBoolean(permission, isGranted)
            }
            AppLogger.logSimple(TAG, "[test] checkPermissions $res")
            promise.resolve(res)
        }
    }

    @ReactMethod
    fun requestPermission(permission: String, promise: Promise) {
        CoroutineScope(Dispatchers.IO).launch {
            val handler = permissionHandlers.find { it.canHandle(permission) }
            if (handler != null) {
                // The promise resolves on whatever thread the handler invokes this callback from.
                handler.requestPermission2(permission) { res ->
                    AppLogger.logSimple(TAG, "[test] requestPermissions res $res")
                    promise.resolve(res)
                }
            } else {
                promise.resolve(false)
            }
        }
    }
}
