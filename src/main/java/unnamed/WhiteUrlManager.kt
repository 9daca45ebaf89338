/*
 * Syncs a URL whitelist and routes page navigation. startWhiteUrlSync fetches the config once
 * through the routed web module service and schedules a daily worker. fetchWhiteUrlConfig loads
 * the config off the main thread and stores each list as a comma-joined string in default
 * preferences. navigate turns a parameter map into a router postcard, reading the target path from
 * the map and copying the other typed values into extras.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.hihonor.module.mine.submodule.whiteurl.WhitleUrlWorker
import com.dorbebex.research.module.web.webbridge.repository.network.response.WhiteUrlBean
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WhiteUrlManager() : WebRouter {
    override fun init(context: Context?) {}
    override fun onCreateState() {}

    override fun startWhiteUrlSync(context: Application) {
        AppLogger.logInfo("WhiteUrlManager", "WhiteUrlManager   init ...  ")
        AppLogger.logInfo("WhiteUrlManager", "WhiteUrlManager   getWhiteUrl ...  ")
        // The safe cast yields null when the route's object is not a WebRouter, and then the
        // immediate fetch is skipped.
        val moduleService = Router.getInstance().build("/web_module/module_service")
            .navigation(null, null) as? WebRouter
        moduleService?.fetchWhiteUrlConfig()

        AppLogger.logInfo("WhiteUrlManager", "WhiteUrlManager   startTimeTask ...  ")

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The worker runs about once every 24 hours and only while a network connection is
        // available.
        val workRequest = PeriodicWorkRequest
            .Builder(WhitleUrlWorker::class.java, 24, TimeUnit.HOURS)
            .setConstraints(constraints)
            .addTag("getWhiteUrl")
            .build()
        // KEEP leaves an existing job named getWhiteUrl in place, so calling this again does not
        // reschedule or reset the period.
        WorkManager.getInstance(AppContextHolder.getContext())
            .enqueueUniquePeriodicWork("getWhiteUrl", ExistingPeriodicWorkPolicy.KEEP, workRequest)
    }

    override fun navigate(
        context: Context?,
        url: String,
        params: LinkedHashMap<String, Any?>
    ) {
        // 1. 创建基础 PostCard，并设置path
        val pagePath = params["key_page_path"] as String
        val postcard = Router.getInstance().build(pagePath)

        // 2. 遍历params并自动设置
        params.keys.forEach { key ->
            if (key == "key_page_path") return@forEach // 跳过已处理的 path

            // Values of other types, including null, are skipped without error.
            when (val value = params[key]) {
                is String -> postcard.withString(key, value)
                is Boolean -> postcard.extras.putBoolean(key, value)
                is Int -> postcard.extras.putInt(key, value)
                is Long -> postcard.extras.putLong(key, value)
                is Double -> postcard.extras.putDouble(key, value)
                is Float -> postcard.extras.putFloat(key, value)
                is FloatArray -> postcard.extras.putFloatArray(key, value)
                is List<*> -> {
                    val list = params[key] as? List<*>
                    // The type of the first element decides the bundle list type, e.g. [1, 2]
                    // becomes an integer list; empty lists and other element types are dropped.
                    if (!list.isNullOrEmpty()) {
                        @Suppress("UNCHECKED_CAST")
                        when (list[0]) {
                            is Int -> postcard.extras.putIntegerArrayList(
                                key, list.toCollection(ArrayList()) as ArrayList<Int>)

                            is String -> postcard.extras.putStringArrayList(
                                key, list.toCollection(ArrayList()) as ArrayList<String>)
                        }
                    }
                }
            }
        }
        postcard.navigation(context, null)
    }

    override fun fetchWhiteUrlConfig() {
        // The result arrives on the main thread after the IO call; the scope is created per call
        // and not kept.
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                FetchConfigInfoCoroutine()
            }

            when (result) {
                is SuspendApiResult.Success -> {
                    AppLogger.logSimple("WebModuleService", "=========${result.data}")
                    AppLogger.logInfo("WebModuleService", "get white success")
                    (result.data as WhiteUrlBean?)?.configs?.let {
                            it["protocal"]?.let {
                                SpUtils.putString(
                                    SpUtils.getDefault(),
                                    "protocal",
                                    it.joinToString(
                                    ","
                                )
                            ) }
                        }
                    (result.data as WhiteUrlBean?)?.configs?.let {
                        it["domain"]?.let { SpUtils.putString(SpUtils.getDefault(),
                            "domain", it.joinToString(",")) }
                    }
                    (result.data as WhiteUrlBean?)?.configs?.let {
                        it["deeplink"]?.let { SpUtils.putString(SpUtils.getDefault(),
                            "deeplink", it.joinToString(",")) }
                    }
                    (result.data as WhiteUrlBean?)?.configs?.let {
                        it["deviceLog"]?.let { SpUtils.putString(SpUtils.getDefault(),
                            "deviceLog", it.joinToString(",")) }
                    }
                }

                else -> {
                    // Nothing is written on failure, so the previously stored lists stay in
                    // preferences.
                    AppLogger.logInfo("WebModuleService", "get white fail")
                    // 处理失败场景
                }
            }
        }

    }

}
