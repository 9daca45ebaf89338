/*
 * Static helpers, visible to Java as plain static methods through @JvmStatic. They join strings,
 * build log messages, check non-null arguments and register a key converter with a BouncyCastle
 * provider.
 */
package unnamed

import kotlin.jvm.internal.Intrinsics
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.pqc.jcajce.provider.sphincsplus.SPHINCSPlusKeyFactorySpi

object StringConcatUtils {

    /**
     * second is turned into text with toString, so a null becomes "null": concat("id=", null)
     * gives "id=null".
     */
    @JvmStatic
    fun concat(first: String, second: Any?): String = first + second

    /**
     * Gives the same result as concat.
     */
    @JvmStatic
    fun concatMessage(first: String, second: Any?): String = concat(first, second)

    /** Logs [message] (formatted with [args]) and gives a builder that starts with [prefix]. */
    @JvmStatic
    fun buildLogMessage(tag: String, message: String, args: Array<Any>, prefix: String): StringBuilder =
        LogHelper.logAndBuild(tag, message, args, prefix)

    /**
     * Returns the same builder as buildLogMessage, as does logForBuilder below.
     */
    @JvmStatic
    fun logWithPrefix(tag: String, message: String, args: Array<Any>, prefix: String) = buildLogMessage(tag, message, args, prefix)

    @JvmStatic
    fun logForBuilder(tag: String, message: String, args: Array<Any>, prefix: String) = buildLogMessage(tag, message, args, prefix)

    @JvmStatic
    fun appendBoolean(prefix: String, value: Boolean): String {
        // appendBoolean("on=", true) gives "on=true".
        return StringBuilder(prefix).append(value).toString()
    }
    @JvmStatic
    fun concatThree(a: String, b: String, c: String): StringBuilder {
        // Returns the builder rather than a String, so callers can keep appending.
        return StringBuilder(a).append(b).append(c)
    }


    @JvmStatic
    fun buildSequence(
        first: CharSequence?, firstName: String, second: CharSequence?, secondName: String,
        third: CharSequence?, thirdName: String, fourth: CharSequence?, fourthName: String,
        value: CharSequence?
    ): StringBuilder {
        // Each check throws a NullPointerException naming the matching *Name argument when its
        // value is null. The four checked values are not appended.
        Intrinsics.checkNotNullParameter(first, firstName)
        Intrinsics.checkNotNullParameter(second, secondName)
        Intrinsics.checkNotNullParameter(third, thirdName)
        Intrinsics.checkNotNullParameter(fourth, fourthName)
        // Only value goes into the builder, and a null value appends the text "null".
        return StringBuilder().append(value)
    }

    @JvmStatic
    fun registerSphincsPlus(provider: BouncyCastleProvider, identifier: ASN1ObjectIdentifier) {
        // Maps keys tagged with this object identifier to the SPHINCS+ key factory, so the
        // provider can turn such encoded keys into key objects.
        provider.addKeyInfoConverter(identifier,  SPHINCSPlusKeyFactorySpi())
    }

    @JvmStatic
    fun appendCharAndGet(stringBuilder: StringBuilder,c: Char,id:String): String {
        stringBuilder.append(c)
        val result = stringBuilder.toString()
        // toString never returns null, so this check passes, and id only serves as its message.
        Intrinsics.checkNotNullExpressionValue(result, id)
        return result
    }

    @JvmStatic
    fun logException(e: Exception, msg: StringBuilder, tag: String) {
        // A null exception message appends "null". msg is the caller's builder and keeps the added
        // text.
        msg.append(e.message)
        SecureLogger.logMasked(tag, msg.toString())
    }
}
