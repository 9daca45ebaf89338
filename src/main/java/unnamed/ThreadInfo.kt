package unnamed

/**
 * Process-wide holder whose tid is fetched once, on first access.
 */
object ThreadInfo {
    var helper:TrackingDsl? = null

    var tid = "" 
    
    var counter = 0
    
    init {
        tid = MemberInfoUtil.getOrCreateTdid()
    }
}
