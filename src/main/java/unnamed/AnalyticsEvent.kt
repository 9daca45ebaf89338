package unnamed

/**
 * A member-card trace event while the trackers build it: its name and action code, its properties,
 * and the content fields TrackingDsl.buildAndTrack folds into one "content" property. Null values
 * are left out.
 */
class AnalyticsEvent {
    val params = Params()

    fun setEvent(actionName: String, actionCode: String) {
        params.actionName = actionName
        params.actionCode = actionCode
    }

    fun put(value: Any?, key: String) {
        if (value != null) params.propertyMap[key] = value
    }

    fun addParam(value: Any?, key: String) = put(value, key)

    fun putField(value: Any?, key: String) {
        if (value != null) params.contentMap[key] = value
    }

    fun addContent(content: Map<String, Any>, key: String) = put(HashMap(content), key)
}

/** A built trace event as the report sinks receive it. */
class ReportEvent(private val code: String, val actionName: String, private val properties: Map<String, Any>) {
    fun getActionCode(): String = code

    fun getCustomData(): MutableMap<String, Any> = HashMap(properties)
}
