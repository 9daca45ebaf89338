/*
 * Adapts three unrelated callback interfaces and adds some standalone static helpers. intercept
 * maps the LiteSdk's numeric log levels onto AppLogger under a prefixed tag. log forwards HTTP log
 * lines to McCardLogger, but only while its debug flag is on and a logger is set. getInterpolation
 * delegates to an interpolator obtained from Transition, and the companion object holds small
 * arithmetic, ASN.1 and name-parsing helpers.
 */
package unnamed

import android.util.Log
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import com.hihonor.honorid.LiteLogInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Sequence

class CompositeLogAdapter : LiteLogInterceptor, HttpLoggingInterceptor.Logger, Interpolator {
    override fun intercept(
        level: Int,
        tag: String?,
        msg: String?
    ) {
        val formatTag = LogMessageBuilder.buildTag("HealthAccount_LiteSdk_", tag.orEmpty())
        // Levels at or below Log.DEBUG (verbose included) go to debug. INFO and WARN map
        // one-to-one, and everything above WARN, such as ERROR and ASSERT, goes to error.
        when {
            level <= Log.DEBUG -> AppLogger.logDebug(formatTag, msg)
            level == Log.INFO -> AppLogger.logInfo(formatTag, msg)
            level == Log.WARN -> AppLogger.logWarn(formatTag, msg)
            else -> AppLogger.logError(formatTag, msg)
        }
    }

    override fun log(message: String) {
        // The text sent on is "McHttp" followed directly by "Request>> " and the message, with no
        // separator.
        val text = "Request>> $message"
        if (McCardLogger.debugEnabled) {
            val printer = McCardLogger.logger
            if (printer != null) {
                printer.reportMessage("McHttp" + text)
            }
        }
    }

    override fun getInterpolation(input: Float): Float {
        // A fresh interpolator for type 2 is fetched on every call.
        return Transition.getInterpolator(2, null).getInterpolation(input)
    }

    companion object {
        /** Offsets [value] by [origin], scales it and shifts it by [offset]. */
        @JvmStatic
        fun scaleAndShift(value: Float, origin: Float, scale: Float, offset: Float): Float {
            // Example: value 5, origin 1, scale 2, offset 3 gives (5 - 1) * 2 + 3 = 11.
            return (value - origin) * scale + offset
        }

        /** One step of a hash combination: (hash of [value] + [seed]) * [multiplier]. */
        @JvmStatic
        fun combineHash(value: Int, seed: Int, multiplier: Int): Int {
            // Int.hashCode returns the value itself, so this is (value + seed) * multiplier,
            // wrapping on overflow; 3, 1, 31 gives 124.
            return (value.hashCode() + seed) * multiplier
        }

        /** Appends the error message to [builder] and hands the result to [logger]. */
        @JvmStatic
        fun appendMessageAndLog(error: Throwable, builder: StringBuilder, logger: com.networkbench.agent.impl.logging.e) {
            // A null message is appended as the text null.
            builder.append(error.message)
            logger.a(builder.toString())
        }

        /**
         * Returns the bytes of the element at index, read as an ASN.1 octet string.
         */
        @JvmStatic
        fun octetsAt(sequence: ASN1Sequence, index: Int): ByteArray {
            return ASN1OctetString.getInstance(sequence.getObjectAt(index)).octets
        }

        /** Maps a TextLengthAdjust name to its constant: 1 for spacing, 2 for spacingAndGlyphs. */
        @JvmStatic
        fun parseTextLengthAdjust(name: String?): Int {
            // Matching is exact and case-sensitive, so "Spacing" throws IllegalArgumentException,
            // and a null name throws NullPointerException.
            if (name == null) {
                throw NullPointerException("Name is null")
            }
            if (name == "spacing") {
                return 1
            }
            if (name != "spacingAndGlyphs") {
                throw IllegalArgumentException("No enum constant com.horcrux.svg.TextProperties.TextLengthAdjust.$name")
            }
            return 2
        }
    }
}
