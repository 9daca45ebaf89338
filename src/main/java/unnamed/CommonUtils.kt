/*
 * Gathers unrelated static helpers for resource strings, null checks, logging, map filling, ASN.1
 * octet extraction and mapping a mid-line name to a code. The class itself also acts as an
 * interpolator backed by the "standard" easing curve. Each companion helper is JVM static, so Java
 * callers can reach it without an instance.
 */
package unnamed

import android.util.Log
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.room.util.TableInfo
import java.io.IOException
import kotlin.jvm.internal.Intrinsics
import kotlin.sequences.Sequence
import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.util.Arrays

class CommonUtils : Interpolator {

    companion object {

        @JvmStatic
        fun getStringRes(resId: Int, expression: String): String {
            // Reads through the app-wide context holder, so that context must be set before this
            // is called.
            val string = AppContextHolder.getContext().getString(resId)
            // Fails with the given expression text if the resource lookup yielded null.
            Intrinsics.checkNotNullExpressionValue(string, expression)
            return string
        }

        /** Whether an id names no resource (0, or -1 for "not set"). */
        @JvmStatic
        fun isInvalidRes(resId: Int): Boolean = resId == 0 || resId == -1

        @JvmStatic
        fun appendMessage(e: IOException, builder: StringBuilder): String {
            // The message is appended as is; a null message appends the text "null".
            builder.append(e.message)
            return builder.toString()
        }

        @JvmStatic
        fun <T> putColumn(
            map: HashMap<String, TableInfo.Column>,
            name: String,
            column: TableInfo.Column,
            size: Int
        ): HashSet<T> {
            // Stores the column under name, replacing any earlier entry, then returns a new empty
            // set sized by size that is not linked to the map.
            map[name] = column
            return HashSet(size)
        }

        @JvmStatic
        fun <T> iterableIterator(
            iterable: Iterable<T>,
            iterableName: String,
            function: Function1<*, *>,
            functionName: String
        ): Iterator<T> {
            // Both arguments are null-checked, with their names reported on failure; the function
            // is never invoked, and only the iterable's iterator is returned.
            Intrinsics.checkNotNullParameter(iterable, iterableName)
            Intrinsics.checkNotNullParameter(function, functionName)
            return iterable.iterator()
        }

        @JvmStatic
        fun <T> sequenceIterator(
            sequence: Sequence<T>,
            sequenceName: String,
            function: Function1<*, *>,
            functionName: String
        ): Iterator<T> {
            // Same checks as iterableIterator, but the iterator comes from the sequence.
            Intrinsics.checkNotNullParameter(sequence, sequenceName)
            Intrinsics.checkNotNullParameter(function, functionName)
            return sequence.iterator()
        }

        @JvmStatic
        fun logError(prefix: String, message: String?, tag: String) {
            // Example: prefix "load failed: " and a null message log "load failed: null".
            Log.e(tag, StringBuilder(prefix).append(message).toString())
        }

        @JvmStatic
        fun octetsAt(sequence: ASN1Sequence, index: Int): ByteArray {
            // Returns a copy, so callers can change the array without touching the ASN.1 object.
            return Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(index)).octets)
        }

        @JvmStatic
        fun parseMidLine(str: String?): Int {
            if (str == null) {
                throw NullPointerException("Name is null")
            } else if (str.equals("sharp")) {
                return 1
            } else {
                if (str.equals("smooth")) {
                    return 2
                }
                throw java.lang.IllegalArgumentException("No enum constant com.horcrux.svg.TextProperties.TextPathMidLine.$str")
            }
        }
    }

    override fun getInterpolation(v: Float): Float {
        // Looks the curve up by name on every call; v is widened to double and the result narrowed
        // back to float.
        return Easing.getInterpolator("standard").get(v.toDouble()).toFloat()
    }
}
