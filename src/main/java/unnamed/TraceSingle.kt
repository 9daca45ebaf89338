package unnamed

/** The member card's event tracker, chosen by the member SDK's set-up for its trace channel; none tracks nothing. */
object TraceSingle {
    @JvmField
    var tracker: TrackingDsl? = null

    @JvmField
    var channel: Int = 0

    val trackerName: String
        get() = tracker?.javaClass?.simpleName ?: "none"
}
