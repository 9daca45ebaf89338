/*
 * Builds and sends analytics events, each an id plus an ordered string map. EventBuilder collects
 * parameters, and its build method adds fixed common fields and some conditional ones before
 * wrapping them in an event. report hands the event to the shared analytics instance. If that
 * instance is absent in this process, report instead stores a DeferredReport under the event id so
 * the event can be run later. fillCommonParams stamps an event with environment-dependent fields
 * and reports it with type 1 and flush.
 */
package unnamed

import com.dorbebex.health.library.analytics.bi.PageExposureObserver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap

class HiAnalyticsEvent(
    val eventId: String,
    val args: LinkedHashMap<String, String>
) {
    fun reportOperation(flush: Boolean = false) {
        report(0, flush)
    }

    @JvmOverloads
    fun report(i: Int, flush: Boolean = false) {
        // A null instance is the only condition for deferring; the event is then neither sent nor
        // dumped to the info log.
        val isAnalyticsInitialized = AnalyticsBridge.hiAnalyticsInstance != null
        if (!isAnalyticsInitialized) {
            // keep the event until a process that supports reporting picks it up
            PendingEventRegistry.events[eventId] = DeferredReport(this, flush, i)
            AppLogger.logError(
                "Analytics_research",
                "Current Process don't support report event(id=$eventId)!"
            )
            return
        }
        AnalyticsBridge.requireInstance().onEvent(i, eventId, args)
        // onReport is called only when flush is true, after onEvent has received the event with
        // the same type.
        if (flush){
            AnalyticsBridge.requireInstance().onReport(i)
        }
        if (eventId == "880801212") {
            SpUtils.getsDefault().putBoolean("key_activate",true)
        }
        // The parameter dump is logged only in dev and sit builds, with entries tab-separated in
        // insertion order because args is a LinkedHashMap.
        if (AppContextHolder.getBuildEnv() == "dev" || AppContextHolder.getBuildEnv() == "sit") {
            val eventLogBuilder = StringBuilder("event id:$eventId\n")
            args.entries.forEach { entry ->
                eventLogBuilder.append("${entry.key}:${entry.value}\t")
            }
            AppLogger.logInfo("Analytics_research", eventLogBuilder.toString())
        }
    }
    class EventBuilder(val eventId: String){
        val params: LinkedHashMap<String, String> = LinkedHashMap()
        /**
         * uidEnabled and udidEnabled are read only in build, which forces both on for event
         * 880801117.
         */
        var uidEnabled: Boolean = false
        var udidEnabled: Boolean = false
        var isImmediate: Boolean = false
        fun put(key: String, value: String){
            params[key] = value
        }
        fun putParam(key: String, value: String) = put(key, value)
        fun setTabId(tab: String){
            params["tab_id"] = tab
        }
        fun setTpName(name: String){
            params["tp_name"] = name
        }
        fun setSpName(name: String){
            params["sp_name"] = name
        }
        /**
         * build changes this builder's params and returns an event that shares the same map, so
         * later put calls on the builder also change the built event's args.
         */
        fun build(): HiAnalyticsEvent{
            if (eventId == "880801117") {
                uidEnabled = true
                udidEnabled = true
            }
            // invalid_exposure is added only for ids 880801238 and 880801123, and only while
            // PageExposureObserver.isDeeplinkTurn is true.
            if (PageExposureObserver.isDeeplinkTurn
                &&
                (eventId == "880801238" || eventId == "880801123")){
                params["invalid_exposure"] = "1"
            }
            if (uidEnabled){
                //todo 字段无意义，是否可以取掉
                params["uid"] = ""
            }
            if (udidEnabled){
                params["udid"] = AnalyticsBridge.deviceId.value
            }
            // These common fields are written last, so they overwrite any same-named values put
            // earlier.
            params["regionCode"] = ""
            params["channel"] = "gp" // 渠道写死为gp
            params["os"] = "android"
            params["brand"] = AnalyticsBridge.brandLazy.value
            params["trackid"] = AnalyticsBridge.cachedUdid
            return HiAnalyticsEvent(eventId,params)
        }
    }
    companion object{
        /** Reports a built event with the given type, flushing when asked. */
        @JvmStatic
        @JvmOverloads
        fun report(event: HiAnalyticsEvent, flush: Boolean = false, type: Int = 0) = event.report(type, flush)

        @JvmStatic
        fun fillCommonParams(event: HiAnalyticsEvent): Unit {
            // prd and demo builds get one id, and every other environment gets the other.
            val id: String = if (AppContextHolder.getBuildEnv() == "prd" || AppContextHolder.getBuildEnv() == "demo") {
                "100000070"
            } else {
                "900000121"
            }
            event.args.put("id",id)
            event.args.put("p", "Planck")
            event.args.put("s","planckClient")
            val currentTime: Long = System.currentTimeMillis()
            // The pattern gives local time with milliseconds and a zone offset such as +08:00, or
            // Z at UTC.
            val formatter: SimpleDateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
            event.args.put("t",formatter.format(Date(currentTime)))
            // -wearBeta is appended only when isChinaMainland is exactly true and isWearBeta
            // holds.
            event.args.put("appVersion"
                , if (AppContextHolder.isChinaMainland == true && AppContextHolder.isWearBeta) AppContextHolder.versionName() + "-wearBeta" else AppContextHolder.versionName())
            event.args.put("actionType",event.eventId)
            // Reports with type 1 and flush, unlike reportOperation, which uses type 0 without
            // flush.
            event.report(1,true)
        }
    }
}

/** An event kept until the analytics instance exists; running it reports the event as it was asked. */
class DeferredReport(private val event: HiAnalyticsEvent, private val flush: Boolean, private val type: Int) : Runnable {
    override fun run() = event.report(type, flush)
}
