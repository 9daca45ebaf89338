/*
 * Exposes a toast method to React Native JavaScript under the module name HnToastModule.
 * getConstants publishes the short and long toast duration values as SHORT and LONG. showToast
 * hands each message and its flag to NetworkErrorToastTask on the main dispatcher.
 */
package com.dorbebex.research.module.rn.modules.toast

import android.widget.Toast
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.NetworkErrorToastTask

class HnToastModule(val context: ReactApplicationContext) : ReactContextBaseJavaModule() {
    override fun getConstants(): MutableMap<String, Any?> {
        return HashMap<String, Any?>().apply {
            put(DURATION_SHORT_KEY, Toast.LENGTH_SHORT)
            put(DURATION_LONG_KEY, Toast.LENGTH_LONG)
        }
    }

    /**
     * 模块名称
     */
    override fun getName(): String = "HnToastModule"

    /**
     * 显示Toast提示
     * @param message 提示消息
     * @param duration 是否长时间显示
     */
    @ReactMethod
    fun showToast(
        message: String,
        duration: Boolean,
    ): Unit {
        // A new main-thread scope is created on every call and not kept, so this module never
        // cancels the launched tasks.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch(
            block = NetworkErrorToastTask(message, duration),
        )
    }

    companion object {
        const val DURATION_SHORT_KEY = "SHORT"
        const val DURATION_LONG_KEY = "LONG"
    }
}
