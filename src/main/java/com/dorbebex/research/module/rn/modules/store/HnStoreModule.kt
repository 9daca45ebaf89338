/*
 * Exposes a small key-value store to React Native, saving and reading strings in a preference file
 * named health_rn_prefs. Each call launches a coroutine on the IO dispatcher, reads or writes the
 * value there, and resolves the JS promise from that coroutine. Entries are stored per user by
 * appending the userId to the key.
 */
package com.dorbebex.research.module.rn.modules.store

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.SpUtils

class HnStoreModule (val context: ReactApplicationContext): ReactContextBaseJavaModule() {

    companion object {
        private const val PREFERENCE_NAME: String = "health_rn_prefs"
        const val TAG: String = "HnStoreModule_TAG"
    }

    /**
     * Asks SpUtils for its instance on every access instead of caching it in a field.
     */
    private val sp: SpUtils
        get() = SpUtils.getInstance(2, PREFERENCE_NAME)

    override fun getName(): String {
        return "HnStoreModule"
    }

    @ReactMethod
    fun setSimpleData(userId: String, key: String, value: String, promise: Promise) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            AppLogger.logWarn(TAG, "setSimpleData, userId is $userId, key is $key")
            AppLogger.logInfo(TAG, "setSimpleData, value is $value")

            // Keys are joined with no separator, so key "ab" with userId "c" and key "a" with
            // userId "bc" both become "abc".
            sp.putString(key + userId, value)
            promise.resolve(0)
        }
    }

    @ReactMethod
    fun getSimpleData(userId: String, key: String, promise: Promise) {
        val scope = CoroutineScope(Dispatchers.IO)

        scope.launch {
            // A key that was never stored resolves as the empty string, not null.
            val value = sp.getString(key + userId, "")
            AppLogger.logWarn(TAG, "getSimpleData, userId is $userId, key is $key")
            AppLogger.logInfo(TAG, "getSimpleData, value is $value")

            promise.resolve(value)
        }
    }
}
