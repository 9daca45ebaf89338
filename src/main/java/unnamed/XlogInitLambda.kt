/*
 * Checks whether Xlog is still writing today's log file and reinitializes it when not. After a
 * flush it builds today's file path, using a Log folder under the external files directory when no
 * log directory is set. It returns early if that file was modified within the last hour; otherwise
 * it restores the default log implementation, closes the current appender and calls initXlog
 * again.
 */
package unnamed

import com.dorbebex.health.library.logger.XlogUtils
import com.tencent.mars.xlog.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun checkXlogInit() {
    AppLogger.logInfo("XlogUtils", "check Xlog init START!")
    XlogUtils.flushLog(true)

    // Formatting with Locale.US keeps the date digits ASCII under any device locale.
    val currentDate = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
    var logDir = XlogUtils.logDir
    val logPath = XlogUtils.logName + "_" + currentDate + ".xlog"

    if (logDir.isNullOrEmpty()) {
        val externalFilesDir = FilePaths.getExternalFilesPath()
        val rootPath =
            if (!externalFilesDir.isNullOrEmpty()) {
                externalFilesDir
            } else {
                "/storage/emulated/0/Android/data/com.hihonor.health/files"
            }
        logDir = rootPath + File.separator + "Log" + File.separator
        val dirFile = File(logDir)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        XlogUtils.logDir = logDir
    }

    val logFilePath = logDir + logPath
    val logFile = File(logFilePath)
    // 1 * 60 * 60 * 1000 ms is one hour; a file touched within that window counts as live.
    if (logFile.exists() && logFile.lastModified() > (System.currentTimeMillis() - 1 * 60 * 60 * 1000)) {
        AppLogger.logInfo(
            "XlogUtils",
            "check finished. `" + logFilePath + "` is already exist. last modify was " + (System.currentTimeMillis() - logFile.lastModified()) + " ms ago."
        )
        return
    } else {
        if (!logFile.exists()) {
            AppLogger.logError(
                "XlogUtils",
                "`" + logFilePath + "` is not exist. need to reinitialize!"
            )
        } else if (logFile.lastModified() <= System.currentTimeMillis() - 1 * 60 * 60 * 1000) {
            // Age is shown in whole minutes, ms / 60 / 1000, e.g. 5,400,000 ms gives 90.
            AppLogger.logError(
                "XlogUtils",
                "`" + logFilePath + "` last modify was " + ((System.currentTimeMillis() - logFile.lastModified()) / 60 / 1000) + " minutes ago. need to reinitialize!"
            )
        }
        // Set before the appender is closed, so the log call below goes through the default
        // implementation.
        Log.setLogImp(XlogUtils.defaultLogImpl)

        // close and reinit xlog
        XlogUtils.xlogInstance?.appenderClose()
        XlogUtils.xlogInstance = null
        AppLogger.logInfo("XlogUtils", "Test print log using debugLogImp. xlog appenderClose finish. Now start reinitializing!")
        XlogUtils.initXlog(
            XlogUtils.appContext ?: AppContextHolder.getContext(),
            !AppLogger.isEncryptEnabled,
            true,
            10,
            ""
        )
    }
    return
}
