package unnamed

import com.hihonor.mcs.fitness.researchkit.common.di.LogClient

/** The research kit's log client: the bridge's lines go to the app's log. */
class BridgeListener : LogClient {
    override fun d(tag: String, message: String) = AppLogger.logDebug(tag, message)

    override fun e(tag: String, message: String) = AppLogger.logError(tag, message)

    override fun i(tag: String, message: String) = AppLogger.logInfo(tag, message)

    override fun v(tag: String, message: String) = AppLogger.logDebug(tag, message)

    override fun w(tag: String, message: String) = AppLogger.logWarn(tag, message)
}
