package unnamed

/** Builds the member card's events (card exposure, card click, benefit click) for its trace channel. */
interface Tracker {
    fun builder(): MutableMap<String, String?>

    fun exposureCardData(actualId: String, level: String?): (MutableMap<String, String?>) -> Unit

    fun memberCardData(actualId: String, level: String?): (MutableMap<String, String?>) -> Unit

    fun memberEquityData(actualId: String, level: String?, rightName: String?, position: String): (MutableMap<String, String?>) -> Unit

    companion object {
        /** Fills the event and hands it to the member card's log. */
        @JvmStatic
        fun report(event: MutableMap<String, String?>, fill: (MutableMap<String, String?>) -> Unit) {
            fill(event)
            McCardLogger.logWithArgs("TraceSingle", event)
        }
    }
}
