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
    private var logPrefix: String = "ACME_LAB_\$1.0 >>>"

    /**
     * Is encrypt enabled
     */
    private var encryptEnabled = true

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
        com.tencent.mars.xlog.a.a_4?.e(getTagWithPrefix(tag), Process.myPid(), Process.myTid(), Looper.getMainLooper().thread.id, logMessage ?: "")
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
    fun logSimple(tag: String, logMessage: String?) {
        logWithFallback(tag, logMessage, null)
    }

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
        com.tencent.mars.xlog.a.a_4?.c(getTagWithPrefix(tag), Process.myPid(), Process.myTid(), Looper.getMainLooper().thread.id, logMessage ?: "")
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
        com.tencent.mars.xlog.a.a_4?.d(getTagWithPrefix(tag), Process.myPid(), Process.myTid(), Looper.getMainLooper().thread.id, logMessage ?: "")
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
        com.tencent.mars.xlog.a.a_4?.a(getTagWithPrefix(tag), Process.myPid(), Process.myTid(), Looper.getMainLooper().thread.id, logMessage ?: "")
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
        com.tencent.mars.xlog.a.a_4?.b(getTagWithPrefix(tag), Process.myPid(), Process.myTid(), Looper.getMainLooper().thread.id, logMessage ?: "")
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


}
