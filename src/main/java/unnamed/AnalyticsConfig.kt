package unnamed

/** Settings of one analytics target: the collector host, the device id and whether a UUID is sent. */
class AnalyticsConfig(val host: String, val udid: String, val enableUuid: Boolean) {

    class InitBuilder {
        var host: String = ""
        var udid: String = ""
        var enableUUID: Boolean = false

        fun setHost(host: String) = apply { this.host = host }

        fun setDeviceId(udid: String) = apply { this.udid = udid }

        fun build() = AnalyticsConfig(host, udid, enableUUID)
    }
}
