/*
 * Holds feature-flag cache fields; isEnabled is true only when a config exists and its enabled is
 * true, so a missing config counts as off.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * 功能开关缓存
 */
object FeatureFlagCache {

    @JvmField
    var cachedValue: Long? = null

    @JvmField
    var lastUpdateTime: Long = 0L

    @JvmField
    val cache = ConcurrentHashMap<String, CacheEntry>()

    fun isEnabled(): Boolean {
        val config = FeatureConfigHolder.instance.config
        return config?.enabled == true
    }
}
