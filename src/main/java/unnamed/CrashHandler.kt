/*
 * Installs as an uncaught-exception handler that writes a crash report to the app log, applies a
 * per-day counter to database-related crashes, then hands the crash on to the previously installed
 * default handler. The report is built in a buffer in a fixed order: time, a device and app
 * summary, the exception class and message, and one line per stack frame. Database failures are
 * recognised by substrings of the exception message and counted in a stored "dayStart,count"
 * string. Logs are flushed before the appender is closed, and forwarding to the earlier handler
 * always comes last.
 */
package unnamed

import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import androidx.core.content.pm.PackageInfoCompat
import com.dorbebex.health.library.logger.XlogUtils
import java.io.InterruptedIOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object CrashHandler : Thread.UncaughtExceptionHandler {

    /**
     * Insertion-ordered map, so the report prints keys in the order they are set below; a later
     * crash overwrites the same keys rather than adding new ones.
     */
    private val summaryMap = lazy { linkedMapOf<String, String>() }
    private val summary by summaryMap
    private val dateFormat = lazy { SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss", Locale.getDefault()) }
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    override fun uncaughtException(t: Thread, e: Throwable) {
        val mLogBuffer = StringBuffer()
        mLogBuffer.append(">>>>时间: ${dateFormat.value.format(Date())}\n")
        val context = AppContext.getContext()
        // Any exception while gathering details, including a null versionName hitting the !!, is
        // caught here, and the report continues with whatever entries were already stored.
        try {
            summary["设备型号"] = Build.MODEL
            summary["设备品牌"] = Build.BRAND
            summary["硬件名称"] = Build.HARDWARE
            summary["硬件制造商"] = Build.MANUFACTURER

            summary["系统版本"] = Build.VERSION.RELEASE
            summary["系统版本号"] = Build.VERSION.SDK_INT.toString()
            summary["进程"] = "Process:" + ProcessInfoUtil.getProcessName() + " pID:" + Process.myPid()
            summary["线程"] = "Thread:" + Thread.currentThread().name + " tID:" + Thread.currentThread().id

            val pi = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            if (pi != null) {
                summary["应用版本"] = pi.versionName!!
                summary["应用版本号"] = PackageInfoCompat.getLongVersionCode(pi).toString()
            }
        } catch (e: Exception) {
            AppLogger.logThrowable(e)
            AppLogger.logDebug("CrashHandler", "getLogSummary info error:" + e)
        }

        for (entry in summary) {
            mLogBuffer.append("${entry.key}: ${entry.value}\n")
        }
        mLogBuffer.append("\n")
        mLogBuffer.append("异常类: ${e::class.java}\n")
        mLogBuffer.append("异常信息: ${e.message}\n\n")

        // Each frame becomes one line of the form class.method(file:line).
        for (i in e.stackTrace.indices) {
            mLogBuffer.append(
                    """${e.stackTrace[i].className}.${e.stackTrace[i].methodName}(${e.stackTrace[i].fileName}:${e.stackTrace[i].lineNumber})
                    """.trimIndent() + "\n"
            )
        }
        AppLogger.logDebug("CrashHandler", mLogBuffer.toString().trim())

        // Local function that closes over e; it runs after the report is logged and before the
        // logs are flushed.
        fun handleException() {
            // Database-related crashes are counted per day
            if (
                    e.message?.contains("Could not open database") == true ||
                    e.message?.contains("unable to open database file") == true ||
                    e.message?.contains("file is not a database") == true ||
                    e.message?.contains("Migration didn't properly handle") == true ||
                    e.message?.contains("disk I/O error") == true ||
                    e.message?.contains("database is locked") == true ||
                    e.message?.contains("no such table") == true
            ) {
                AppLogger.logInfo("DbCrashHandler", "handleException(), e = ${e.message}")
                // The switch defaults to "1", so counting stays on unless the stored value is
                // something else.
                val isOpen = SpUtils.getDefault().getString("key_db_crash_switch", "1") == "1"
                if (isOpen) {
                    // Stored as "startOfDayMillis,count". For example, with today's start T, "T,3"
                    // becomes "T,4", and an earlier day's value is replaced with "T,1".
                    val cache: String? = SpUtils.getInstance(2, "mmkv_db_info").getString("key_db_crash_times_info", null)
                    AppLogger.logInfo("DbCrashHandler", "handleException(), crashTimesInfo = $cache")
                    val todayTime: Long = DateTimeUtils.getStartOfDayInMilliseconds(System.currentTimeMillis())
                    if (cache == null || cache.isEmpty()) {
                        AppLogger.logInfo("DbCrashHandler", "handleException(), cache is null")
                        SpUtils.putString(SpUtils.getInstance(2, "mmkv_db_info"), "key_db_crash_times_info", "$todayTime,1")
                    } else {
                        val splits = cache.split(",")
                        val time = splits[0].toLong()
                        val crashTimes = splits[1].toInt()
                        if (todayTime == time) { //同一天内崩溃，累计次数；不同天的崩溃，更新时间，重置次数=1.
                            // Once the count reaches 5, it is no longer rewritten. Every further
                            // matching crash on the same day takes this reset path again.
                            if (crashTimes >= 5) {
                                AppLogger.logInfo("DbCrashHandler", "handleException(), over crash times")
                                // The latch blocks the crashing thread until the coroutine ends.
                                // The default handler is therefore not called before the reset
                                // steps finish.
                                val latch = CountDownLatch(1)
                                CoroutineScope(Dispatchers.IO).launch {
                                    try {
                                        SDKHelpTool.freeAntDataBase()
                                        HealthUser.resetHealthUser()
                                        CommonNavigator.skipSplashAc(
                                                startupPage = "html/common/accountView/userPrivacyAgreement",
                                                startFlag = true
                                        )
                                    } finally {
                                        // Counting down in finally releases the waiting thread
                                        // even if one of the steps throws, so await cannot block
                                        // forever on a failure.
                                        latch.countDown()
                                    }
                                }

                                latch.await()

                            } else {
                                val times = crashTimes + 1
                                SpUtils.putString(SpUtils.getInstance(2, "mmkv_db_info"), "key_db_crash_times_info", "$todayTime,$times")
                                AppLogger.logInfo("DbCrashHandler", "handleException(), todayTime = $todayTime     times = $times")
                            }
                        } else {
                            AppLogger.logInfo("DbCrashHandler", "handleException(), not todayTime")
                            SpUtils.putString(SpUtils.getInstance(2, "mmkv_db_info"), "key_db_crash_times_info", "$todayTime,1")
                        }
                    }
                }
            }
        }
        handleException()
        // The flush happens before the appender close below, so the buffered log, including this
        // report, is written out first.
        XlogUtils.flushLog(true)
        var interrupted = false
        // Only an InterruptedIOException whose message is exactly "timeout" skips closing the
        // appender.
        if (e is InterruptedIOException && e.message == "timeout") {
            interrupted = true
        }
        if (!interrupted) {
            val xlog = com.tencent.mars.xlog.Log.a_4
            xlog?.appenderClose()
        }
        interrupted
        defaultHandler?.uncaughtException(t, e)
    }
}
