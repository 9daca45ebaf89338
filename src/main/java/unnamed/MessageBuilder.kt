/*
 * Suppressing the invisible-member checks lets this file call the stdlib's internal
 * throwOnFailure. The singleton answers the push library's notification-switch callback by logging
 * the code twice. It also adds extension helpers for arithmetic, string building, registering a
 * BouncyCastle algorithm and creating a Ref.ObjectRef.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.heytap.msp.push.callback.ISetAppNotificationCallBackService
import kotlin.jvm.internal.Ref
import kotlin.throwOnFailure
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider

object MessageBuilder : ISetAppNotificationCallBackService {

    override fun onSetAppNotificationSwitch(code: Int) {
        AppLogger.logInfo("OppoPushHelper", "设置应用开关 code=" + code)
        AppLogger.logInfo("OppoPushHelper", "OPPO Push AppNotification code=" + code)
    }

    /**
     * For example, 2.0.multiplyAddDouble(3.0, 4.0, 1.0) returns 25.0.
     */
    fun Double.multiplyAddDouble(multiplier: Double, multiplicand: Double, addend: Double): Double {
        return this * multiplier * multiplicand + addend
    }

    /**
     * A null receiver becomes "null", so null.lengthPlus(1) is 5.
     */
    fun String?.lengthPlus(value: Int): Int {
        return this.toString().length + value
    }

    fun StringBuilder.appendAndGet(a: Boolean, c: Char): String {
        append(a).append(c)
        return toString()
    }

    fun StringBuilder(a: String, b: Long, c: String): StringBuilder {
        return StringBuilder(a).append(b).append(c)
    }

    /**
     * Registers className under the receiver's whole text with oid appended, then returns a new
     * builder that holds only startStr.
     */
    fun StringBuilder.registerAlgorithm(oid: ASN1ObjectIdentifier, provider: ConfigurableProvider, className: String, startStr: String): StringBuilder {
        append(oid)
        provider.addAlgorithm(toString(), className)
        return StringBuilder(startStr)
    }

    // Rethrows when the receiver holds a failed result.
    fun <T> Any?.createObjectRef(): Ref.ObjectRef<T> {
        throwOnFailure()
        return Ref.ObjectRef()
    }
}
