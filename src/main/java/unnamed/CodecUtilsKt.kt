/*
 * Small helpers: unsigned addition, exception text appended to a builder, parameter null checks
 * that start a new builder, and adding an encodable to one ASN.1 vector before wrapping a vector
 * in a DER sequence.
 */
package unnamed

import kotlin.jvm.internal.Intrinsics
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.DEROctetString
import org.bouncycastle.asn1.DERSequence

fun addUInt(ui: UInt, i: Int): UInt {
    // i is reinterpreted as unsigned before adding, so -1 becomes 4294967295 and the sum wraps
    // modulo 2^32.
    return ui + i.toUInt()
}

inline fun appendException(e: Exception, sb: StringBuilder): String {
    sb.append(e.toString())
    return sb.toString()
}

fun newCheckedBuilder(
    first: CharSequence?,
    firstName: String,
    second: CharSequence?,
    secondName: String,
    third: CharSequence?,
    thirdName: String,
    function: Function2<*, *, *>?,
    functionName: String,
    tail: CharSequence?,
): StringBuilder {
    // Each check throws if its value is null, naming the given parameter; only tail reaches the
    // new builder.
    Intrinsics.checkNotNullParameter(first, firstName)
    Intrinsics.checkNotNullParameter(second, secondName)
    Intrinsics.checkNotNullParameter(third, thirdName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return StringBuilder().append(tail)
}

/**
 * Adds [encodable] to [v], then builds a sequence from [ev].
 */
fun buildSequence(v: ASN1EncodableVector, encodable: DEROctetString, ev: ASN1EncodableVector): DERSequence {
    // The encodable goes into v while the sequence is built from ev, so it appears in the result
    // only when both are the same vector.
    v.add(encodable)
    return DERSequence(ev)
}
