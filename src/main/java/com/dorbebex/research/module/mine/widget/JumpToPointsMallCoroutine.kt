/*
 * Opens the points mall by choosing a remote-config key from the current environment, asking the
 * remote config manager for that key, and keeping the returned value as the deeplink URL. A
 * non-empty URL goes to the deep-link helper. An empty one is logged, and a toast task is launched
 * on the main dispatcher.
 */
package com.dorbebex.research.module.mine.widget

import com.dorbebex.research.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DeepLinkHelper
import unnamed.NetworkErrorToastTask
import unnamed.RemoteConfigManager

/**
 * 进入积分商城
 */
suspend fun jumpToPointsMallCoroutine() {
    var url = ""

    // 从远程配置获取对应环境下的deeplink
    var configkey = ""
    when (AppContextHolder.getEnvironment()) {
        "dev" -> configkey = "point_detail_dev"
        "sit" -> configkey = "point_detail_sit"
        "prd" -> configkey = "point_detail_prd"
    }
    RemoteConfigManager.getInstance().fetchMissingConfigs(
        keys = listOf(configkey),
        onSuccess = { configKeys ->
            url = configKeys[configkey] as? String ?: ""
        },
        timeoutSeconds = 60
    )

    // The URL stays empty when the callback has not stored anything, or when the value is absent
    // or not a String.
    if (url.isEmpty()) {
        AppLogger.logInfo("MineTabFragment", "jumpToPointsMall url is empty")
        val message = AppContextHolder
            .getContext()
            .getString(R.string.tip_1026_1)
        // The toast is shown by a prebuilt coroutine body on the main thread
        CoroutineScope(Dispatchers.Main).launch(
            block = NetworkErrorToastTask(message, false, null) as suspend CoroutineScope.() -> Unit
        )
    } else {
        DeepLinkHelper.openGrowthUrl(
            AppContextHolder.getContext(),
            url
        )
    }
}
