/*
 * Groups static helpers for a null-checked length, indexing from a list's end, appending error
 * text and registering an algorithm on a security provider. The class itself is a corner-size
 * operator that passes each size to MaskableFrameLayout.b.
 */
package unnamed

import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import kotlin.jvm.internal.Intrinsics
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider

class StringUtils4 : ShapeAppearanceModel.CornerSizeUnaryOperator {

    companion object {
        // Both null checks report the caller's own parameter names
        @JvmStatic
        fun lengthOf(
            operator: CharSequence?,
            name: String?,
            transform: Function1<*, *>?,
            condition: String?
        ): Int {
            // A null transform throws here as well, even though only operator's length is
            // returned.
            Intrinsics.checkNotNullParameter(operator, name)
            Intrinsics.checkNotNullParameter(transform, condition)
            return operator!!.length
        }

        @JvmStatic
        fun getFromEnd(list: List<*>, index: Int): Any? {
            // The index counts from the end starting at 1. In a list of 5, index 1 gives the last
            // element; index 0 or anything above 5 throws.
            return list[list.size - index]
        }

        @JvmStatic
        fun appendErrorMessage(throwable: Exception, message: StringBuilder): String {
            // The caller's builder is changed in place, and its full text is returned.
            val errorMessage = AppLogger.describeError(throwable)
            message.append(errorMessage)
            return message.toString()
        }

        @JvmStatic
        fun registerAlgorithm(
            oid: StringBuilder,
            type: ASN1ObjectIdentifier,
            provider: ConfigurableProvider,
            algorithm: String
        ) {
            // The key is the builder's existing prefix followed by the OID's string form, and the
            // builder keeps that text afterward.
            oid.append(type)
            val algorithmKey = oid.toString()
            provider.addAlgorithm(algorithmKey, algorithm)
        }
    }

    override fun apply(size: CornerSize): CornerSize {
        return MaskableFrameLayout.b(size)
    }
}
