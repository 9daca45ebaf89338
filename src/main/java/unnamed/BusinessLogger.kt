/*
 * Writes log lines whose tag joins a "BUSINESS_" prefix with a settable module tag.
 */
package unnamed

class BusinessLogger {
    var tag = "moduleTag"

    /**
     * With the default tag, entries go under "BUSINESS_moduleTag".
     */
    fun d(msg: String) = AppLogger.logDebug("BUSINESS_$tag", msg)

    @Deprecated(message = "")
    fun logBusiness(businessTag: String, msg: String) {
        // Example: tag "Study" and businessTag "Sync" give the tag "BUSINESS_Study_Sync".
        AppLogger.logInfo("BUSINESS_" + tag + "_" + businessTag, msg)
    }

    companion object PrivacyFlowLog {

        /**
         * Uses a fixed tag that does not depend on any instance's tag.
         */
        fun logPrivacyFlowEnd() {
            AppLogger.logInfo("BUSINESS_" + "Log" + "_" + "PrivacySignManager", "privacy flow end,notify next Task")
        }
    }
}
