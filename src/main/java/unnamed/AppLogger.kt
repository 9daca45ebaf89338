package unnamed

import android.os.Looper
import android.os.Process
import android.util.Base64
import java.io.IOException

/**
 * App Logger
 *
 */
object AppLogger {

    /**
     * Log prefix
     */
    var logPrefix: String = "ACME_LAB_\$1.0 >>>"

    /**
     * Is encrypt enabled
     */
    @JvmStatic
    var encryptEnabled = true

    /**
     * Log the error details
     *
     * @param tag identify that this method be called
     * @param errorMessage error message
     * @param placeholders it is used to fill the format, eg. it is the "add" param if we format "aa%sbb"
     */
    @JvmStatic
    fun logError(tag: String, errorMessage: String?, vararg placeholders: Any?) {
        val logMessage = messageHeader(errorMessage).formatMessage(*placeholders)
        com.tencent.mars.xlog.Log.a_4?.e(getTagWithPrefix(tag), Process.myPid(), Process.myTid(), Looper.getMainLooper().thread.id, logMessage ?: "")
    }

    /**
     * Log info with fallback
     *
     * @param tag identify that this method be called
     * @param infoMessage info message
     * @param fallbackDescription simplified description when encryption is enabled
     */
    fun logWithFallback(tag: String, infoMessage: String?, fallbackDescription: String?) {
        if (!encryptEnabled) {
            logInfo(tag, infoMessage)
            return
        }
        if (!fallbackDescription.isNullOrEmpty()) {
            logInfo(tag, fallbackDescription)
        }
    }

    /**
     * Log simple info
     *
     * @param tag identify that this method be called
     * @param logMessage log message
     */
    @JvmStatic
    fun logSimple(tag: String, logMessage: String?) {
        logWithFallback(tag, logMessage, null)
    }

    fun logSimple(tag: String, logMessage: String?, encrypt: Boolean) = logSimple(tag, if (encrypt) encodeMessage(logMessage.orEmpty()) else logMessage)

    /**
     * Log verbose details
     *
     * @param tag identify that this method be called
     * @param verboseMessage verbose message
     * @param placeholders it is used to fill the format, eg. it is the "add" param if we format "aa%sbb"
     */
    @JvmStatic
    fun logVerbose(tag: String, verboseMessage: String?, vararg placeholders: Any?) {
        val logMessage = messageHeader(verboseMessage).formatMessage(*placeholders)
        com.tencent.mars.xlog.Log.a_4?.c(getTagWithPrefix(tag), Process.myPid(), Process.myTid(), Looper.getMainLooper().thread.id, logMessage ?: "")
    }

    /**
     * Log debug details
     *
     * @param tag identify that this method be called
     * @param infoMessage info message
     * @param placeholders it is used to fill the format, eg. it is the "add" param if we format "aa%sbb"
     */
    @JvmStatic
    fun logDebug(tag: String, infoMessage: String?, vararg placeholders: Any?) {
        val logMessage = messageHeader(infoMessage).formatMessage(*placeholders)
        com.tencent.mars.xlog.Log.a_4?.d(getTagWithPrefix(tag), Process.myPid(), Process.myTid(), Looper.getMainLooper().thread.id, logMessage ?: "")
    }

    /**
     * Log info details
     *
     * @param tag identify that this method be called
     * @param infoMessage info message
     * @param placeholders it is used to fill the format, eg. it is the "add" param if we format "aa%sbb"
     */
    @JvmStatic
    fun logInfo(tag: String, infoMessage: String?, vararg placeholders: Any?) {
        val logMessage = messageHeader(infoMessage).formatMessage(*placeholders)
        com.tencent.mars.xlog.Log.a_4?.a(getTagWithPrefix(tag), Process.myPid(), Process.myTid(), Looper.getMainLooper().thread.id, logMessage ?: "")
    }

    /**
     * Log warning details
     *
     * @param tag identify that this method be called
     * @param warningMessage warning message
     * @param placeholders it is used to fill the format, eg. it is the "add" param if we format "aa%sbb"
     */
    @JvmStatic
    fun logWarn(tag: String, warningMessage: String?, vararg placeholders: Any?) {
        val logMessage = messageHeader(warningMessage).formatMessage(*placeholders)
        com.tencent.mars.xlog.Log.a_4?.b(getTagWithPrefix(tag), Process.myPid(), Process.myTid(), Looper.getMainLooper().thread.id, logMessage ?: "")
    }

    /**
     * Log throwable
     *
     * @param throwable throwable
     */
    @JvmStatic
    fun logThrowable(throwable: Throwable) {
        val logMessage = describeError(throwable)
        logDebug(throwable.javaClass.simpleName, logMessage)
    }

    /**
     * Get xor seed
     *
     */
    fun getXorSeed(): Int = xorSeed

    private val processId: Int by lazy {
        Process.myPid()
    }

    private fun getTagWithPrefix(tag: String): String = "$logPrefix $tag"

    /**
     * Log error
     *
     * @param tag identify that this method be called
     * @param throwable throwable
     */
    @JvmStatic
    fun logException(tag: String, throwable: Exception) {
        val logMessage = describeError(throwable)
        logDebug(tag + "_" + throwable.javaClass.simpleName, logMessage)
    }

    @get:JvmName("xorSeedValue")
    private val xorSeed: Int by lazy {
        try {
            if (encryptEnabled) {
                "".toInt()
            } else {
                0
            }
        } catch (e: Throwable) {
            logError("", "createXorKey failE=${describeError(e)}")
            0
        }
    }

    private val xorKey: ByteArray by lazy {
        byteArrayOf(
            (getXorSeed() shr 24 and 0xFF).toByte(),
            (getXorSeed() shr 16 and 0xFF).toByte(),
            (getXorSeed() shr 8 and 0xFF).toByte(),
            (getXorSeed() shr 0 and 0xFF).toByte()
        )
    }

    @JvmStatic
    fun describeError(throwable: Throwable?): String = throwable?.let {
        if (it is IOException || it.toString().contains("") || it.toString().contains("FileNotFound")) it.javaClass.simpleName else it.toString()
    } ?: "null Exception"


    @JvmName("encodeMessageOf")
    fun String.encodeMessage(): String {
        if (encryptEnabled && this.isNotEmpty() && this.length <= 1024) {
            val data = this.toByteArray()
            val result = ByteArray(data.size)
            data.forEachIndexed { index, byte ->
                result[index] = (byte.toInt() xor xorKey[index % xorKey.size].toInt()).toByte()
            }
            return "" + Base64.encodeToString(result, Base64.NO_WRAP) + "]HEALTH"
        }
        return this
    }

    private fun String.formatMessage(vararg placeholders: Any?): String = if (placeholders.isNotEmpty()) java.lang.String.format(this, *placeholders) else this

    @JvmStatic
    fun logDebugMessage(message: String?) {
        logDebug("", message)
    }

    private fun messageHeader(infoMessage: String?): String = "" + processId + "" + Thread.currentThread().id + "> " + (infoMessage ?: "")

    // The same logger under the other names its callers use.
    const val DEBUG = false

    @JvmField
    val debug = DEBUG

    val isRelease: Boolean
        get() = !DEBUG

    val isEncryptEnabled: Boolean
        get() = encryptEnabled

    @JvmStatic
    fun encodeMessage(message: String): String = message.encodeMessage()

    @JvmStatic
    fun log(message: String?) = logInfo("", message)

    @JvmStatic
    fun log(tag: String, message: String?, vararg placeholders: Any?) = logInfo(tag, message, *placeholders)

    @JvmStatic
    fun logMessage(message: String?) = logInfo("", message)

    @JvmStatic
    fun logMessage(tag: String, message: String?, vararg placeholders: Any?) = logInfo(tag, message, *placeholders)

    @JvmStatic
    fun info(tag: String, message: String?, vararg placeholders: Any?) = logInfo(tag, message, *placeholders)

    @JvmStatic
    fun i(tag: String, message: String?, vararg placeholders: Any?) = logInfo(tag, message, *placeholders)

    @JvmStatic
    fun logInfoMsg(tag: String, message: String?) = logInfo(tag, message)

    @JvmStatic
    fun logNotice(tag: String, message: String?) = logInfo(tag, message)

    @JvmStatic
    fun debug(tag: String, message: String?, vararg placeholders: Any?) = logDebug(tag, message, *placeholders)

    @JvmStatic
    fun d(message: String?) = logDebug("", message)

    @JvmStatic
    fun logDetail(tag: String, message: String?) = logDebug(tag, message)

    @JvmStatic
    fun logDetail(tag: String, message: String?, cause: Throwable?) = logDetailWithCause(tag, message, cause)

    @JvmStatic
    fun logDebugMsg(tag: String, message: String?) = logDebug(tag, message)

    @JvmStatic
    fun logDebugIfEnabled(tag: String, message: String?) = logDebug(tag, message)

    @JvmStatic
    fun logDetailWithCause(tag: String, message: String?, cause: Throwable?) = logDebug(tag, message + " " + describeError(cause))

    @JvmStatic
    fun logSim(tag: String, message: String?) = logSimple(tag, message)

    @JvmStatic
    fun warn(tag: String, message: String?, vararg placeholders: Any?) = logWarn(tag, message, *placeholders)

    @JvmStatic
    fun logWarningMsg(tag: String, message: String?) = logWarn(tag, message)

    @JvmStatic
    fun error(tag: String, message: String?, vararg placeholders: Any?) = logError(tag, message, *placeholders)

    @JvmStatic
    fun e(tag: String, message: String?, vararg placeholders: Any?) = logError(tag, message, *placeholders)

    @JvmStatic
    fun logErrorMsg(tag: String, message: String?) = logError(tag, message)

    @JvmStatic
    fun logErrorMessage(tag: String, message: String?) = logError(tag, message)

    @JvmStatic
    fun reportError(tag: String, message: String?) = logError(tag, message)

    @JvmStatic
    fun logFailure(tag: String, message: String?) = logError(tag, message)

    @JvmStatic
    fun logErrorWithArgs(tag: String, message: String?, vararg placeholders: Any?) = logError(tag, message, *placeholders)

    @JvmStatic
    fun logErrorWithCause(tag: String, message: String?, cause: Throwable?) = logError(tag, message + " " + describeError(cause))

    @JvmStatic
    fun logException(throwable: Throwable) = logThrowable(throwable)

    /** An exception already written out as text, logged at error level. */
    @JvmStatic
    fun logException(tag: String, message: String?) = logError(tag, message)

    @JvmStatic
    fun getStackTraceString(throwable: Throwable?): String = describeError(throwable)

    @JvmStatic
    fun throwableToString(throwable: Throwable?): String = describeError(throwable)

    @JvmStatic
    fun throwableInfo(throwable: Throwable?): String = describeError(throwable)

    @JvmStatic
    fun stackTraceOf(throwable: Throwable?): String = describeError(throwable)

    @JvmStatic
    fun getExceptionMessage(throwable: Throwable?): String = describeError(throwable)

    @JvmStatic
    fun formatThrowable(throwable: Throwable?): String = describeError(throwable)

    @JvmStatic
    fun desc(throwable: Throwable?): String = describeError(throwable)

    @JvmStatic
    fun getLogAdapter(throwable: Throwable?): String = describeError(throwable)

    @JvmStatic
    fun appendExceptionMessage(throwable: Throwable?, builder: StringBuilder): String = builder.append(describeError(throwable)).toString()

    @JvmStatic
    fun exception(throwable: Throwable) = logThrowable(throwable)

    @JvmStatic
    fun printException(throwable: Throwable) = logThrowable(throwable)

    @JvmStatic
    fun e(throwable: Throwable) = logThrowable(throwable)

    @JvmStatic
    fun error(message: String?) = logError("", message)

    @JvmStatic
    fun debug(message: String?) = logDebug("", message)

    /** The message as it is written to the log: encoded while encryption is on. */
    @JvmStatic
    fun formatMessage(message: String): String = message.encodeMessage()
}
