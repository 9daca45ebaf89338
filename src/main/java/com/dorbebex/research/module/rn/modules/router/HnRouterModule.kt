/*
 * Bridges React Native calls to Android navigation: the JavaScript side can open other apps, reach
 * native pages by deeplink, close the current page, or confirm a jump into the health app.
 * jumpToThirdApp picks a branch by an integer jump type, and its Intent branch builds the Intent
 * with toIntent from a map of optional keys. deeplinkToNativePage decodes a Base64 path, and
 * dealBigData moves its big-data parameter into the shared BigDataParamsCache. The remaining path
 * is wrapped in a uniformJump URL and sent to the transfer activity in this package.
 * jumpToOtherApp shows a confirmation dialog on the top activity before launching anything.
 */
package com.dorbebex.research.module.rn.modules.router

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.dialog.CommonContentButtonDialog
import java.util.Base64
import unnamed.ActivityStack
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.AppUtil
import unnamed.BigDataParamsCache
import unnamed.DnsCacheHelper
import unnamed.ExceptionFormatter
import unnamed.ResourceUtils

/**
 * <p>
 * RN页面跳转路由组件。将页面path以深链的方式给Native，由Native完成页面跳转。
 * </p>
 * <p>
 * 原生提供了一个{@link com.dorbebex.research.startup.activity.RnToNativeTransferActivity}中转页，解析深链的路径，并启动目标页面。
 * </p>
 */
class HnRouterModule(val context: ReactApplicationContext) : ReactContextBaseJavaModule() {

    companion object {
        const val TAG = "HnRouterModule_TAG"

        // 中转页的完整类名
        const val PATH_DIRECT_JUMP = "com.dorbebex.research.startup.activity.RnToNativeTransferActivity"

        /**
         * Values JavaScript passes as jumpType; any other number matches no branch, so the call
         * does nothing.
         */
        const val JUMP_TO_THIRD_APP_BY_DEEPLINK = 0
        const val JUMP_TO_APP_STORE_DETAIL = 1
        const val JUMP_TO_THIRD_APP_BY_INTENT = 2

        const val HEALTH_PACKAGE_NAME = "com.hihonor.health"

        /**
         * Keys that toIntent looks for in the map; each is optional and applied only when present.
         */
        const val INTENT_PACKAGE_NAME = "packageName"
        const val INTENT_CLASS_NAME = "className"
        const val INTENT_ACTION = "action"
        const val INTENT_DATA = "uri"
        const val INTENT_TYPE = "type"
        const val INTENT_FLAGS = "flags"
        const val INTENT_EXTRA = "extra"
        const val INTENT_CATEGORY = "category"
    }

    /**
     * JavaScript looks up this module under this name.
     */
    override fun getName(): String = "HnRouterModule"

    @Suppress("UNUSED")
    @ReactMethod
    fun jumpToThirdApp(jumpType: Int, params: ReadableMap) {
        AppLogger.logInfo(TAG, "jumpToThirdApp, jumpType=$jumpType")
        AppLogger.logWarn(TAG, "jumpToThirdApp, params=$params")

        when (jumpType) {
            JUMP_TO_THIRD_APP_BY_DEEPLINK -> {
                val path: String? = params.getString("deeplinkPath")
                AppLogger.logInfo(TAG, "deeplinkPath=$path")
                AppLogger.logInfo("launchAppByDeeplink", "deeplink is null or  empty  is  " + path.isNullOrEmpty())
                // Only the data URI and NEW_TASK are set, so the system chooses the target from
                // the URI alone. NEW_TASK is needed because the start comes from an application
                // context rather than an Activity. Failures such as no matching app are logged and
                // not rethrown.
                if (!path.isNullOrEmpty()) {
                    try {
                        val intent = Intent()
                        intent.data = Uri.parse(path)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        AppLogger.logDebug(
                            "launchAppByDeeplink",
                            ExceptionFormatter.appendMessage(e, StringBuilder("Exception , AndroidRuntime : "))
                        )
                    }
                }
            }
            JUMP_TO_APP_STORE_DETAIL -> {
                val packageName: String? = params.getString("packageName")
                AppLogger.logInfo(TAG, "packageName=$packageName")
                // Only null is skipped; an empty package name is still passed to the store helper.
                if (packageName != null) {
                    AppUtil.openAppStoreDetail(context, packageName)
                }
            }
            JUMP_TO_THIRD_APP_BY_INTENT -> {
                // Errors from building the Intent or starting it are logged and swallowed, so
                // JavaScript gets no failure signal.
                try {
                    val intent = toIntent(params)
                    AppLogger.logWarn(TAG, "intent=" + intent.content())
                    DnsCacheHelper.safeStartActivity(AppContextHolder.context, intent)
                } catch (e: Exception) {
                    AppLogger.logException(TAG, e)
                }
            }
        }
    }

    /**
     * Gives a one-line summary of the Intent for the log line above.
     */
    private fun Intent.content(): String =
        "component=$component, action=$action, data=$dataString, type=$type, extras=$extras, flags=$flags, categories=$categories"

    /**
     * 提取路径中的大数据参数并存储，返回去除大数据参数后的路径
     */
    private fun dealBigData(path: String): String {
        // 从 path 中提取出 大数据 中需要处理的数据
        val paramList: List<String> = path.split("&")

        // 查找目标参数
        val bigDataType = paramList.find { it.contains("key_big_data_type") } ?: ""
        val bigDataParams = paramList.find { it.contains("key_big_data_params") } ?: ""

        AppLogger.logWarn(TAG, "dealBigData, bigDataType=$bigDataType")

        val type = bigDataType.removePrefix("key_big_data_type=")
        val params = bigDataParams.removePrefix("key_big_data_params=")

        // 处理目标参数，将大数据相关的参数对，添加至存储模块
        AppLogger.logInfo(TAG, "dealBigData, type=$type")
        // Both values must be non-empty, or the path is returned unchanged. A repeated type
        // overwrites the earlier cached params.
        if (type.isNotEmpty() && params.isNotEmpty()) {
            BigDataParamsCache.params[type] = params
        } else {
            AppLogger.logInfo(TAG, "not contain big data")
            return path
        }

        // 保留非大数据的参数
        val noBigDataPath = paramList.filter { !it.contains("key_big_data_params") }
        return noBigDataPath.joinToString("&")
    }

    @Suppress("UNUSED")
    @ReactMethod
    fun deeplinkToNativePage(deeplinkPath: String) {
        // If the input is not valid Base64, the path becomes empty, dealBigData returns it
        // unchanged, and no navigation is started. The decoded bytes use the platform default
        // charset.
        val noBaseProtocolVersion: String = try {
            val byteArray = Base64.getDecoder().decode(deeplinkPath)
            String(byteArray)
        } catch (e: IllegalArgumentException) {
            AppLogger.logException(TAG, e)
            ""
        }

        val finalPath: String = dealBigData(noBaseProtocolVersion)

        AppLogger.logSimple(TAG, "deeplinkToNativePage, path=$finalPath")
        if (finalPath.isNotEmpty()) {
            // finalPath is inserted without URL encoding, so any "&" in it becomes part of the
            // outer URL's query.
            val url = "honor://com.dorbebex.research/uniformJump?param=%s".format(finalPath)

            // 借用 中转页，完成页面跳转
            val intent = Intent().also {
                // An explicit component in this app's own package sends the URL to the transfer
                // page, which parses it.
                it.component = ComponentName(context.packageName, PATH_DIRECT_JUMP)
                it.data = Uri.parse(url)
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            DnsCacheHelper.safeStartActivity(AppContextHolder.context, intent)
        }
    }

    private fun toIntent(param: ReadableMap): Intent {
        val intent = Intent()
        if (param.hasKey(INTENT_CLASS_NAME)) {
            val packageName = param.getString(INTENT_PACKAGE_NAME)
            // A missing class name becomes an empty string rather than skipping the component.
            val className = param.getString(INTENT_CLASS_NAME) ?: ""
            if (packageName.isNullOrEmpty()) {
                // With no package given, the component is resolved against this app's own package.
                intent.component = ComponentName(AppContextHolder.context, className)
            } else {
                intent.component = ComponentName(packageName, className)
            }
        }
        if (param.hasKey(INTENT_ACTION)) {
            intent.action = param.getString(INTENT_ACTION)
        }
        // Both are set in one call because setting the data alone clears the type, and setting the
        // type alone clears the data.
        if (param.hasKey(INTENT_DATA) && param.hasKey(INTENT_TYPE)) {
            intent.setDataAndType(Uri.parse(param.getString(INTENT_DATA)), param.getString(INTENT_TYPE))
        } else {
            if (param.hasKey(INTENT_DATA)) {
                intent.data = Uri.parse(param.getString(INTENT_DATA))
            }
            if (param.hasKey(INTENT_TYPE)) {
                intent.type = param.getString(INTENT_TYPE)
            }
        }
        if (param.hasKey(INTENT_EXTRA)) {
            val extras = Arguments.toBundle(param.getMap(INTENT_EXTRA))
            if (extras != null) {
                intent.putExtras(extras)
            }
        }
        if (param.hasKey(INTENT_FLAGS)) {
            // Each number in the array is OR-ed into the existing flags.
            val flagsArray = param.getArray(INTENT_FLAGS)
            if (flagsArray != null) {
                for (i in 0 until flagsArray.size()) {
                    intent.addFlags(flagsArray.getInt(i))
                }
            }
        }
        if (param.hasKey(INTENT_CATEGORY)) {
            val categoryArray = param.getArray(INTENT_CATEGORY)
            categoryArray?.toArrayList()?.forEach {
                // A non-string entry is added as an empty category.
                val category = (it as? String) ?: ""
                AppLogger.logWarn(TAG, "category=$category")
                intent.addCategory(category)
            }
        }
        return intent
    }

    /**
     * 关闭当前原生页面
     */
    @Suppress("UNUSED")
    @ReactMethod
    fun finishCurrentActivity(promise: Promise) {
        // The promise is resolved with 0 even when there is no current activity to finish.
        AppLogger.logInfo(TAG, "RN finishCurrentActivity")
        val activity = context.currentActivity
        activity?.finish()
        promise.resolve(0)
    }

    @Suppress("UNUSED")
    @SuppressLint("QueryPermissionsNeeded")
    @ReactMethod
    fun jumpToOtherApp(deeplink: String) {
        AppLogger.logWithFallback(TAG, "jumpToOtherApp  deeplink=$deeplink", "jumpToOtherApp")

        // Pressing "no" does nothing. Pressing "yes" opens the deeplink, restricted to the health
        // package.
        val dialog = CommonContentButtonDialog()
        dialog.setContentUnit { ResourceUtils.getString(R.string.jump_health_tip) }
        dialog.setLeftBtnText(R.string.no).setLeftBtnClick {
            // 点击否，不做任何操作
        }
        dialog.setRightBtnText(R.string.yes).setRightBtnClick {
            try {
                val uri = Uri.parse(deeplink)
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    setPackage(HEALTH_PACKAGE_NAME)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // If the health app cannot handle the link, or the dialog has no context, the else
                // branch runs. There, the store page opens only when a context exists.
                if (dialog.context?.packageManager?.let { intent.resolveActivity(it) } != null) {
                    dialog.context?.startActivity(intent)
                } else {
                    // 未安装健康应用，跳转应用市场详情页
                    dialog.context?.let {
                        AppUtil.openAppStoreDetail(it, HEALTH_PACKAGE_NAME)
                    }
                    AppLogger.logInfo(dialog.TAG, "jumpToOtherApp no install health")
                }
            } catch (e: Exception) {
                AppLogger.logException(dialog.TAG, e)
            }
        }
        dialog.setButtonColors(intArrayOf(R.color.magic_functional_blue, R.color.magic_functional_blue))
        dialog.setButtonTypes(intArrayOf(1, 1))
        // The dialog can be closed only through its buttons.
        dialog.setTouchOutsideDismiss(false)

        // 在栈顶页面上展示确认对话框
        val act = ActivityStack.getLastActivity()
        act?.let {
            if(it is AppCompatActivity) {
                dialog.show(it.supportFragmentManager, "")
            } else {
                AppLogger.logDebug(dialog.TAG, "cur = $it")
            }
        }
    }
}
