/*
 * Sets up Xlog file logging and keeps its buffer flushed. initXlog registers this object for time
 * ticks (when encryption is off) and a custom flush action. It then opens the appender, installs a
 * new Xlog as Log.a_4, flushes and stamps lastFlushTime. Each tick runs flushIfStale on an IO
 * coroutine, which flushes at most once an hour, while the custom action flushes at once.
 */
package com.dorbebex.health.library.logger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.FilePaths
import unnamed.ProcessInfoUtil

object XlogUtils : BroadcastReceiver() {
    var xlogInstance: Xlog? = null
    var logDir: String? = null
    var appContext: Context? = null

    /**
     * Process name with colons swapped for underscores, so "app:remote" gives "app_remote"; it is
     * empty when no name is returned.
     */
    val logName = ProcessInfoUtil.getProcessName().orEmpty().replace(':', '_')
    // log implementation in place before Xlog is set up
    val defaultLogImpl = Log.a_4

    // last flush time in ms
    private var lastFlushTime: Long = -1
    private val initialized = AtomicBoolean(false)
    /**
     * The Mutex is created on the first flushIfStale call.
     */
    private val mutexLazy = lazy { Mutex() }

    /**
     * lastFlushTime stays -1 until initXlog completes, so earlier ticks never flush. Example: with
     * the last flush at 1,000,000 ms, a tick at 4,599,999 ms is 1 ms short, while one at 4,600,000
     * ms flushes and moves the stamp. The lock lets only one concurrent tick pass per hour.
     */
    private suspend fun flushIfStale() {
        val mutex by mutexLazy
        mutex.withLock {
            val now = SystemClock.elapsedRealtime()
            // update the lastFlushTime only when it exists (not first time) and
            // at least 1 hour has passed since last flush
            if (lastFlushTime > 0 && now - lastFlushTime >= 60 * 60 * 1000) {
                lastFlushTime = now
                withContext(Dispatchers.IO) { flushLog(false) }
            }
        }
    }

    /**
     * isSync is passed straight to appenderFlush. While Log.a_4 still equals the value captured at
     * object creation, it logs an error and returns without flushing.
     */
    fun flushLog(isSync: Boolean) {
        if (Log.a_4 == defaultLogImpl) {
            AppLogger.logError(
                "XlogUtils", "flush Fail! Cause logImp is debugLogImp now!"
            )
            return
        }
        AppLogger.logInfo(
            "XlogUtils", "Xlog flush Now"
        )
        Log.a_4?.appenderFlush(isSync)
    }

    fun initXlog(
        application: Context,
        isDebugEnv: Boolean,
        needReInit: Boolean,
        maxStorageDays: Int,
        pubKey: String
    ) {
        try {
            // Drops the previous registration. unregisterReceiver throws IllegalArgumentException
            // when nothing is registered, as on the first call, and that is ignored here.
            appContext?.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
        }
        appContext = application
        val filter = IntentFilter().apply {
            if (!AppLogger.isEncryptEnabled) {
                // only register time-tick when encryption disabled
                addAction(Intent.ACTION_TIME_TICK)
            }
            addAction("com.example.health.intent.action.XLOG_FLUSH")
        }
        try {
            // From API 34 a runtime-registered receiver must declare whether it is exported.
            // RECEIVER_NOT_EXPORTED limits the flush action to this app, while system time ticks
            // still arrive.
            if (Build.VERSION.SDK_INT >= 34) { // Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                application.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                try {
                    application.registerReceiver(this, filter)
                } catch (throwable: Throwable) {
                    AppLogger.logDebug("SafeIntentUtil", "old registerReceiver failE=${AppLogger.describeError(throwable)}")
                }
            }
        } catch (throwable: Throwable) {
            AppLogger.logDebug("SafeIntentUtil", "registerReceiver failE=${AppLogger.describeError(throwable)}")
        }
        val debugLevelCode = if (isDebugEnv) 1 else 2

        // The receiver is registered above this check, so every call replaces the previous
        // registration, even when setup is skipped.
        if (initialized.get() && !needReInit) {
            AppLogger.logInfo(
                "XlogUtils", "Xlog has been initialized."
            )
            return
        }
        initialized.set(true)
        System.loadLibrary("c++_shared_xlog")
        System.loadLibrary("marsxlog")
        // Built once and kept across re-inits. An empty external files path falls back to a fixed
        // path, the folder is created if missing, and the path ends with a separator.
        if (logDir.isNullOrEmpty()) {
            logDir = buildString {
                append(FilePaths.getExternalFilesPath().let { if (it.isNullOrEmpty()) "/storage/emulated/0/Android/data/com.example.health/files" else it })
                append(File.separator).append("Log").append(File.separator)
            }.also {
                File(it).apply { if (!exists()) mkdirs() }
            }
        }
        // Joins the external cache path, the app label ("Unknown" when package info is not found)
        // and the package name, ending in xlog.
        var cacheDir = StringBuilder().append(FilePaths.getExternalCachePath())
            .append(File.separator)
            .append(
                application.packageManager.let { pm ->
                    val pack = try {
                        pm.getApplicationInfo(application.packageName, 0)
                    } catch (e: PackageManager.NameNotFoundException) {
                        null
                    }
                    pack?.let { pm.getApplicationLabel(it).toString() } ?: "Unknown"
                }
            )
            .append(application.packageName)
            .append(File.separator)
            .append("xlog")
            .toString()


        //maxStorageDays
        val logOpenDay = maxStorageDays * 60 * 60 * 24L
        Xlog.setMaxAliveTime(logOpenDay)

        // Both branches open the appender with the same arguments; they differ only in console
        // output.
        if (isDebugEnv) {
            // TEST ENV
            Xlog.appenderOpen(
                debugLevelCode, 0, cacheDir, logDir, logName, 0, pubKey
            )
            Xlog.setConsoleLogOpen(true)
        } else {
            //RELEASE ENV
            Xlog.appenderOpen(
                debugLevelCode, 0, cacheDir, logDir, logName, 0, pubKey
            )
            // A missing, empty or non-numeric property, or an exception, yields 0, which turns the
            // console on; "1" would turn it off.
            val userType = try {
                SystemPropCache.SystemPropReader.getUserType().toIntOrNull() ?: 0
            } catch (e: Exception) {
                AppLogger.logInfo("","get \"ro.logsystem.usertype\" property error")
                0
            }
            // console output only for user types 0, 3 and 5
            Xlog.setConsoleLogOpen(userType == 0 || userType == 3 || userType == 5)

        }


        // From here Log.a_4 no longer equals defaultLogImpl, so flushLog stops returning early.
        xlogInstance = Xlog()
        Log.a_4 = xlogInstance
        AppLogger.logInfo(
            "XlogUtils", "init finished. logLevel=${xlogInstance?.logLevel}, ".plus(
                "logName=`$logName`, isDebug=$isDebugEnv, maxStorageDays=$maxStorageDays, ".plus(
                    "cacheDir=`$cacheDir`, logDir=`$logDir`, "
                ).plus("xlogInstance=${xlogInstance}, ").plus("LogImpl=${Log.a_4}, ")
                    .plus(
                        "DeviceInfo: ${Build.MANUFACTURER}_${Build.MODEL}_${Build.VERSION.RELEASE}_${Build.VERSION.SDK_INT}"
                    )
            )
        )
        flushLog(false)
        // Stamping after the first flush starts the hourly window that flushIfStale measures.
        lastFlushTime = SystemClock.elapsedRealtime()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_TIME_TICK -> {
                // The encryption flag is checked again on delivery. Each tick launches a coroutine
                // in a new IO scope, and flushIfStale decides whether to flush.
                if (!AppLogger.isEncryptEnabled)
                    CoroutineScope(Dispatchers.IO).launch {
                        flushIfStale()
                    }
            }

            "com.example.health.intent.action.XLOG_FLUSH" -> {
                // Flushes immediately, on the thread running onReceive, with no hourly check and
                // no lastFlushTime update.
                AppLogger.logInfo(
                    "XlogUtils", "Received Xlog flush ACTION. "
                        + "Process=${ProcessInfoUtil.getProcessName().orEmpty()}"
                )
                flushLog(false)
            }

            else -> Unit
        }
    }
}
