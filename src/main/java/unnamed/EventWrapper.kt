package unnamed

/**
 *
 * @param isCacheSingleton Boolean 是否是单例
 */
internal class EventWrapper(val event: HiAnalyticsEvent, val isCacheSingleton: Boolean, val priority: Int)
