/*
 * Declares a tracking DSL whose methods return blocks that configure an AnalyticsEvent, plus a
 * helper that applies such a block and reports the result. buildAndTrack runs the block, folds any
 * collected content map into a "content" entry, builds a ReportEvent from the params, sends it to
 * each cached sink, and, when debug logging is on, logs its custom data with the action code.
 */
package unnamed

interface TrackingDsl {
    fun pageEvent(pageCode: String, pageName: String?): (AnalyticsEvent) -> Unit

    fun customEvent(
        pageCode: String?,
        pageName: String?,
        actionCode: String?,
        actionName: String
    ): (AnalyticsEvent) -> Unit

    fun builder(): AnalyticsEvent

    fun actionEvent(actionCode: String, actionName: String?): (AnalyticsEvent) -> Unit
    companion object {
        @JvmStatic
        fun buildAndTrack(
            builder: AnalyticsEvent,
            block: (AnalyticsEvent) -> Unit
        ) {
            builder.let(block)

            // An empty content map adds no content entry.
            if (builder.params.contentMap.isNotEmpty()) {
                builder.addContent(builder.params.contentMap, "content")
            }

            with(builder.params) {
                ReportEvent(actionCode, actionName, propertyMap)
            }.also {
                // A null sink list skips reporting, but the debug log below still runs.
                CommonUtils2.cachedList?.forEach { trackSink ->
                    trackSink.report(it)
                }

                if (DebugLog.isEnabled) {
                    DebugLog.logTagged(
                        "Track",
                        it.getCustomData()
                            .apply {
                                put("actionCode", it.getActionCode())
                            }.toString()
                    )
                }
            }

        }
    }
}
