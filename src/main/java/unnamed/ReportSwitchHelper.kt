package unnamed

object ReportSwitchHelper {

    var enabled: Boolean = false

    fun reportSwitch(type:String,state:String){
        var eventBuilder :HiAnalyticsEvent.EventBuilder?=null
        // Sends only while analytics reporting is on. The enabled field here is not read.
        if(AnalyticsBridge.isOverseas){
            eventBuilder = HiAnalyticsEvent.EventBuilder("880801132")
            eventBuilder.uidEnabled = true
            eventBuilder.params["SwitchType"] = type
            eventBuilder.params["onoff"] = state
            HiAnalyticsEvent.report(eventBuilder.build(), false, 3)
        }
    }
}
