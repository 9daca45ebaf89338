/*
 * Holds small stateless helpers: map insertions, StringBuilder concatenations, a canvas restore,
 * and a mapping of presence codes 1 to 5 onto presence strings. The two presence functions differ
 * only in how they treat codes outside that range.
 */
package unnamed

import android.graphics.Canvas
import java.security.spec.KeySpec
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters

object ProtocolUtil {
    @JvmStatic
    fun putEntry(map: HashMap<String, NumericConstraint>, key: String, value: NumericConstraint, typeName: String, kind: Int): NumericConstraint {
        map[key] = value
        return NumericConstraint(typeName, kind)
    }

    @JvmStatic
    fun applyToUByte(bytes: ByteArray, index: Int, function: (UByte) -> Any?): Any? {
        // Reinterprets the signed byte as unsigned before the callback, so -1 arrives as 255u.
        return function.invoke(bytes[index].toUByte())
    }

    @JvmStatic
    fun concatWithCapacity(capacity: Int, s: String, s1: String, s2: String): String {
        // The capacity only presizes the builder and does not limit the result length.
        return StringBuilder(capacity).append(s).append(s1).append(s2).toString()
    }

    @JvmStatic
    fun appendMessage(e: IllegalArgumentException, builder: StringBuilder): String {
        // A null message is appended as the text "null".
        builder.append(e.message)
        return builder.toString()
    }

    @JvmStatic
    fun appendAll(builder: StringBuilder, s: String, s1: String, s2: String): String {
        builder.append(s)
        builder.append(s1)
        builder.append(s2)
        return builder.toString()
    }

    @JvmStatic
    fun appendKeySpecClass(spec: KeySpec, builder: StringBuilder, s: String): String {
        builder.append(spec.javaClass)
        builder.append(s)
        return builder.toString()
    }

    @JvmStatic
    fun putXmssParams(i: Int, i1: Int, identifier: ASN1ObjectIdentifier, map: HashMap<Int?, XMSSMTParameters>, integer: Int?) {
        // The key is a nullable Int, so a null key is stored like any other.
        map[integer] = XMSSMTParameters(i, i1, identifier)
    }

    @JvmStatic
    fun restoreCanvas(canvas: Canvas, saveCount: Int) {
        canvas.restoreToCount(saveCount)
    }

    @JvmStatic
    fun toPresenceString(presence: Int): String? {
        if (presence == 1) {
            return "chat"
        }
        if (presence == 2) {
            return "available"
        }
        if (presence == 3) {
            return "away"
        }
        if (presence == 4) {
            return "xa"
        }
        // Codes outside 1 to 5 throw NullPointerException instead of returning.
        if (presence != 5) {
            throw NullPointerException()
        }
        return "dnd"
    }

    @JvmStatic
    fun toPresenceStringOrNull(presence: Int): String? {
        if (presence == 1) {
            return "chat"
        }
        if (presence == 2) {
            return "available"
        }
        if (presence == 3) {
            return "away"
        }
        if (presence == 4) {
            return "xa"
        }
        if (presence == 5) {
            return "dnd"
        }
        // Unknown codes return the four-letter string "null", not a null reference.
        return "null"
    }

}
