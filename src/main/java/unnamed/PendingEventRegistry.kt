package unnamed

/** Events tracked before the analytics instance exists, by event id; init replays them. */
object PendingEventRegistry {
    @JvmField
    val events: MutableMap<String, Runnable> = LinkedHashMap()

    @JvmStatic
    fun flush() {
        val pending = synchronized(events) {
            events.values.toList().also { events.clear() }
        }
        pending.forEach { it.run() }
    }
}
