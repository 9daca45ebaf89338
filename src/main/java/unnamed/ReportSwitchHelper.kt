package unnamed

object ReportSwitchHelper {

    var enabled: Boolean = false

    fun reportSwitch(type:String,state:String){
        var eventBuilder :AnalyticsEvent.EventBuilder?=null
        // Sends only when ReportConfig allows reporting. The enabled field here is not read.
        if(ReportConfig.isReportEnabled){
            eventBuilder = AnalyticsEvent.EventBuilder("880801132")
            eventBuilder.uidEnabled = true
            eventBuilder.params["SwitchType"] = type
            eventBuilder.params["onoff"] = state
            AnalyticsEvent.send(eventBuilder.build(), false, 3)
        }
    }
}
