/*
 * Compares the reported value of switch ab000001 with the cached key_analyze_improvement flag and
 * tracks an event when they differ. Other switches are only logged.
 */
package com.dorbebex.research.main

import unnamed.AppServiceHolder
import unnamed.AppLogger
import unnamed.CacheAccessor

/**
 * 开关状态监听器
 * 处理隐私开关状态变化
 */
class SwitchesObserver {

    suspend fun observe(privacySwitches: Pair<Int, Pair<String, String>?>) {
        AppLogger.logWarn(
            "MainActivity_TAG",
            "querySwitchesFlow ---------------->from:${privacySwitches.first}"
        )
        if (privacySwitches.second?.first == "ab000001") {
            // An unset cache entry counts as true.
            val configBoolean = CacheAccessor.instance.getBoolean("key_analyze_improvement", true)
            // Only the exact string "1" counts as on; "0", any other text or a null pair gives
            // false.
            val backBoolean = privacySwitches.second?.second == "1"
            if (configBoolean != backBoolean) {
                // The event carries the cached value: for example, cached true with reported "0"
                // tracks "1".
                val status = if (configBoolean) "1" else "0"
                AppServiceHolder.mAppService?.trackEvent(privacySwitches.second?.first, status)
            }
        } else {
            AppLogger.logInfo("MainActivity_TAG", "querySwitchesFlow ---------------->other button~")
        }
    }
}
