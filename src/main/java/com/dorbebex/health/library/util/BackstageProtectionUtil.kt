/*
 * A headless fragment that, once its view is created, either opens a component named in its JSON
 * params or runs the IgnoreBatteryOptimizationResultContact request. onCreateView picks the path.
 * requestPermissionIntent removes the fragment right after a successful launch and falls back to
 * requestPermission when the launch throws. requestPermission sends the result to the onGranted or
 * onDenied handler of a PermissionCallbacks after IgnoreBatteryCallback has been applied to it.
 */
package com.dorbebex.health.library.util

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.dorbebex.health.library.util.permission.IgnoreBatteryOptimizationResultContact
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import org.json.JSONObject

import unnamed.AppLogger
import unnamed.IgnoreBatteryCallback
import unnamed.PermissionCallbacks

/**
 * 电量优化 管理 跳转页面
 *
 */
class BackstageProtectionUtil {


    @NBSInstrumented
    class IgnoreBatteryFragment(val params: String) : Fragment() {

        internal var callBack: ((Boolean) -> Unit)? = null

    fun onClick(callBack: (Boolean) -> Unit) {
        this.callBack = callBack
    }

    // 参数中带有 pkg 和 cls 时跳转到指定页面，否则请求忽略电池优化
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // optString yields an empty string for a missing key, so {"pkg":"a"} without cls falls
        // through to requestPermission, just like empty params.
        if (params.isNotEmpty()) {
            val paramsJson = JSONObject(params)
            val pkg = paramsJson.optString("pkg")
            val cls = paramsJson.optString("cls")
            if (pkg.isNotEmpty() && cls.isNotEmpty()) {
                requestPermissionIntent(pkg, cls)
            } else {
                requestPermission()
            }
        } else {
            requestPermission()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun requestPermission() {
        AppLogger.logInfo(TAG, "requestPermission()")
        // The handlers are read once here, so handlers attached to the PermissionCallbacks after
        // this line are not seen by the result lambda.
        val callbacks = PermissionCallbacks().apply { IgnoreBatteryCallback(this@IgnoreBatteryFragment).invoke(this) }
        val onGranted = callbacks.onGranted
        val onDenied = callbacks.onDenied
        // Registers and launches in one go; only an explicit true result counts as granted, while
        // false or null go to onDenied.
        this.registerForActivityResult(
            IgnoreBatteryOptimizationResultContact()
        ) { isIgnored ->
            if (isIgnored == true) onGranted?.invoke() else onDenied?.invoke()
        }.launch(Unit)
    }

    fun requestPermissionIntent(pkg: String, cls: String) {
        AppLogger.logInfo(TAG, "requestPermissionIntent()")
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.component = ComponentName(pkg, cls)
        intent.action = Intent.ACTION_MAIN
        // Any exception from the launch, such as a missing component, is logged and replaced by
        // the battery optimization request.
        try {
            startActivity(intent)

            //请求执行的跳转到指定的页面 马上移除当前的 fragment
            parentFragmentManager
                .beginTransaction()
                .remove(this)
                .commitAllowingStateLoss()

            AppLogger.logInfo(TAG, "requestPermissionIntent() - startActivity() : pkg: $pkg , cls: $cls")
        } catch (e: Exception) {
            AppLogger.logThrowable(e)
            requestPermission()
        }
    }

    // 移除当前的 fragment
    internal fun removeFragment() {
        // commitAllowingStateLoss keeps the removal from throwing if the host state is already
        // saved.
        parentFragmentManager
            .beginTransaction()
            .remove(this)
            .commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.logInfo(TAG, "onDestroy() ")
    }

    companion object {
        const val TAG = "IgnoreBatteryFragment"
    }

}

}
