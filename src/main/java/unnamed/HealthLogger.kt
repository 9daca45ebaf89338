/*
 * Groups unrelated static helpers on one object: logging through a shared HealthLogClient,
 * flattening ScopeRegistry trees, reading account values, setting an Intent package, and sending
 * message statistics to the push service. It also acts as a Retrofit Converter that parses a
 * response body as a Long. Logging starts only once initLogger has set logger, and until then each
 * log method does nothing. Error and info calls write to HealthLogClient, then pass the formatted
 * LogRecord text to ListenerHolder.listener when one is registered.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.heytap.msp.push.mode.MessageStat
import com.dorbebex.health.library.account.HnAccountManager
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.LinkedList
import okhttp3.ResponseBody
import retrofit2.Converter

object HealthLogger : Converter<ResponseBody, Long>, UserIdProvider {
    @JvmField
    var logger: HealthLogClient? = null

    @JvmStatic
    @Synchronized
    fun initLogger(contex: Context) {
        // The inner lock on the HealthLogClient class means the client and its logConfig are built
        // once; later calls get the same instance back and their context goes unused.
        val client = synchronized(HealthLogClient::class.java) {
            if (HealthLogClient.instance == null) {
                HealthLogClient.instance = HealthLogClient(contex)
                HealthLogClient.logConfig = LogConfigLoader.load(contex)
            }
            HealthLogClient.instance
        }
        logger = client
    }

    @JvmStatic
    fun logError(tag: String, msg: String) {
        if (logger != null) {
            // Level 6 is used both for HealthLogClient and for the LogRecord handed to the
            // listener.
            HealthLogClient.log(6, tag, msg)
            val builder = LogRecord.Builder(6, tag)
            builder.message = msg
            val paramToString = LogRecord(builder).toString()
            val listener = ListenerHolder.listener
            if (listener != null) {
                listener.write(paramToString)
            }
        }
    }

    @JvmStatic
    fun logInfoIfEnabled(tag: String, msg: String, enabled: Boolean) {
        // Same output as logInfo, but skipped entirely when enabled is false.
        if (logger != null && enabled) {
            HealthLogClient.log(4, tag, msg)
            val builder = LogRecord.Builder(4, tag)
            builder.message = msg
            val paramToString = LogRecord(builder).toString()
            val listener = ListenerHolder.listener
            if (listener != null) {
                listener.write(paramToString)
            }
        }
    }

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        if (logger != null) {
            // Debug messages go only to HealthLogClient, never to the listener.
            HealthLogClient.log(3, tag, msg)
        }
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        if (logger != null) {
            HealthLogClient.log(4, tag, msg)
            val builder = LogRecord.Builder(4, tag)
            builder.message = msg
            val paramToString = LogRecord(builder).toString()
            val listener = ListenerHolder.listener
            if (listener != null) {
                listener.write(paramToString)
            }
        }
    }

    /**
     * Adds items in depth-first pre-order; the LinkedHashSet keeps first-seen order and drops
     * repeats, but children of a repeated item are still walked, so scopeLinks must not form a
     * cycle or the recursion never ends.
     */
    @JvmStatic
    fun collectNestedItems(allItems: List<ScopeRegistry>, targetList: LinkedHashSet<ScopeRegistry>) {
        for (model in allItems) {
            targetList.add(model)
            collectNestedItems(model.scopeLinks, targetList)
        }
    }

    @JvmStatic
    fun getAccountModelUserId(accountManager: HnAccountManager?): String? {
        // Null when the manager, its model or the model's value is null.
        return accountManager?.accountModel?.value?.deviceId
    }

    @JvmStatic
    fun setPackageSafely(intent: Intent, packageName: String?) {
        // Null or empty clears any package on the intent; an IllegalArgumentException from
        // setPackage is logged rather than thrown.
        if (packageName == null || packageName.isEmpty()) {
            intent.setPackage(null)
            return
        }
        try {
            intent.setPackage(packageName)
        } catch (e: IllegalArgumentException) {
            AppLogger.logDebug("SafeSetPackageUtils", "setPackageValue fail", e)
        }
    }

    @JvmStatic
    fun reportMessageStats(context: Context, list: List<MessageStat?>): Boolean {
        val messageStats = LinkedList<MessageStat?>()
        messageStats.addAll(list)
        val mContext = context
        val servicePackage = PushConfig.servicePackage(context)
        McsHelper.logDebug(
            ("isSupportStatisticByMcs:" + (InstalledPackageUtils.isPackageInstalled(mContext, servicePackage)
                    && InstalledPackageUtils.getVersionCode(
                context, servicePackage
            ) >= 1017) + ",list size:" + messageStats.size)
        )
        if (messageStats.size <= 0) {
            return false
        }
        val currentServicePackage = PushConfig.servicePackage(context)
        if (!InstalledPackageUtils.isPackageInstalled(mContext, currentServicePackage)
            || InstalledPackageUtils.getVersionCode(context, currentServicePackage) < 1017
        ) {
            return false
        }
        try {
            val intent = Intent()
            intent.setAction(PushConfig.serviceAction(context))
            intent.setPackage(PushConfig.servicePackage(context))
            intent.putExtra("appPackage", context.getPackageName())
            intent.putExtra("type", 12291)
            intent.putExtra("count", messageStats.size)
            val jsonArray = ArrayList<String>()
            for (messageStat in messageStats) {
                // Every element must be non-null; a null one throws here and the catch below turns
                // that into false.
                jsonArray.add(messageStat!!.toJsonObject())
            }
            intent.putStringArrayListExtra("list", jsonArray)
            mContext.startService(intent)
            return true
        } catch (e: Exception) {
            McsHelper.logWarning("statisticMessage--Exception" + e.message)
            return false
        }
    }

    override val userId: String
        get() = getAccountModelUserId(HnAccountManager) ?: ""

    /**
     * Throws if accountModel is null; a null value gives an empty string.
     */
    override val accountName: String
        get() = HnAccountManager.accountModel!!.value?.accessToken ?: ""

    override fun convert(jsonString: ResponseBody): Long {
        // Reads the whole body as text; text that is not a whole number throws
        // NumberFormatException.
        return jsonString.string().toLong()
    }
}
