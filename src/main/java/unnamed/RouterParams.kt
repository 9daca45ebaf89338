/*
 * Gathers routing parameters from an Intent or a RouterPostcard into one Bundle and two Uris, and
 * reads typed values in a fixed order. The extras Bundle comes first. Next comes a query parameter
 * of uniformUri, when it differs from dataUri and is not empty. Otherwise it reads a query
 * parameter of dataUri. parseJumpParams records launch context flags, and for uniform jump Uris it
 * rebuilds dataUri from a Base64 "param" value, points uniformUri at it and copies selected query
 * values into the extras, so reads made after it find them there. The private Uri helpers log
 * parse failures and hand back the caller's default.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import kotlin.text.Charsets

/**
 * State is mutable: parseJumpParams writes into extras and reassigns both Uris, so the same read
 * can give different results before and after it.
 */
class RouterParams {

    @JvmField
    val extras: Bundle
    /**
     * Restored from the "uniformUri" extra that parseJumpParams stores last, so params rebuilt
     * from those extras see the rebuilt jump Uri.
     */
    @JvmField
    var uniformUri: Uri
    /**
     * parseJumpParams may replace it with the rebuilt jump Uri.
     */
    @JvmField
    var dataUri: Uri
    @JvmField
    var intent: Intent? = null
    @JvmField
    var postcard: RouterPostcard? = null

    constructor() {
        extras = Bundle()
        uniformUri = Uri.EMPTY
        dataUri = Uri.EMPTY
    }

    constructor(intent: Intent?) {
        this.extras = intent?.extras ?: Bundle()
        // Any Throwable while reading the extra is logged and becomes Uri.EMPTY, so construction
        // itself does not fail.
        uniformUri = try {
            extras.getParcelable<Uri>("uniformUri")
                ?: Uri.EMPTY
        } catch (e: Throwable) {
            AppLogger.logError(TAG, "constructor intent failE=$e")

            Uri.EMPTY
        }
        // Falls back to uniformUri so a launch that carries only extras still has a Uri to read
        // query values from.
        dataUri = intent?.data ?: uniformUri
        this.intent = intent
    }

    constructor(postcard: RouterPostcard?) {
        this.extras = postcard?.extras ?: Bundle()
        uniformUri = try {
            extras.getParcelable<Uri>("uniformUri")
                ?: Uri.EMPTY
        } catch (e: Throwable) {
            AppLogger.logError(TAG, "constructor postcard failE=$e")
            Uri.EMPTY
        }
        dataUri = postcard?.uri ?: uniformUri
        this.postcard = postcard
    }

    /**
     * forceUri skips the extras even when they hold the key. Example: with no extra, uniformUri
     * "?a=0" and a different, non-empty dataUri, key a reads "0" from uniformUri and gives false.
     */
    fun getBooleanParam(key: String, defaultValue: Boolean = false, forceUri: Boolean = false): Boolean {
        var newValue = defaultValue
        try {
            newValue = if (forceUri || !extras.containsKey(key)) {
                val uri = if (uniformUri != dataUri && uniformUri != Uri.EMPTY) {
                    uniformUri
                } else {
                    dataUri
                }

                uri?.getBooleanQueryParameterSafely(key, newValue) ?: newValue
            } else {
                extras.getBoolean(key, newValue)
            }
        } catch (e: Throwable) {
            // The retry reads dataUri only, with newValue still equal to the default.
            AppLogger.logError(
                TAG, "getBoolean key=$key,defaultValue=$newValue,failE=$e"
            )

            newValue = dataUri?.getBooleanQueryParameterSafely(key, newValue) ?: newValue
        }

        return newValue
    }


    /**
     * Takes the default before the key, unlike the other readers; "?n=abc" falls back to the
     * default inside the Int query helper.
     */
    fun getIntParam(defaultValue: Int, key: String, forceUri: Boolean): Int {
        var newValue = defaultValue
        try {
            newValue = if (forceUri || !extras.containsKey(key)) {
                val uri = if (uniformUri != dataUri && uniformUri != Uri.EMPTY) {
                    uniformUri
                } else {
                    dataUri
                }

                uri?.getIntQueryParameter(key, newValue) ?: newValue
            } else {
                extras.getInt(key, newValue)
            }
        } catch (e: Throwable) {
            AppLogger.logError(
                TAG, "getInt key=$key,defaultValue=$newValue,failE=$e"
            )

            newValue = dataUri?.getIntQueryParameter(key, newValue) ?: newValue
        }

        return newValue
    }


    /**
     * extras.getString returns defaultValue when the key is missing or maps to null, while the Uri
     * path returns null for a missing key.
     */
    fun getStringParam(key: String, defaultValue: String? = null, forceUri: Boolean = false): String? {
        return try {
            if (forceUri || !extras.containsKey(key)) {
                val uri = if (uniformUri != dataUri && uniformUri != Uri.EMPTY) {
                    uniformUri
                } else {
                    dataUri
                }

                uri.getStringQueryParameter(key, defaultValue)
            } else {
                extras.getString(key, defaultValue)
            }
        } catch (e: Throwable) {
            AppLogger.logError(
                TAG, "getString key=$key,defaultValue=$defaultValue,failE=$e"
            )

            dataUri.getStringQueryParameter(key, defaultValue)
        }
    }

    companion object {
        private val TAG: String = "PageJumpParams"

        /**
         * Reads only the key uniformCheckTime, in the same extras-then-Uri order but without
         * forceUri, defaulting to 0L.
         */
        @JvmStatic
        fun getLong(routerParams: RouterParams): Long = routerParams.let { params ->
            val key = "uniformCheckTime"
            var newValue = 0L
            try {
                newValue = if (!params.extras.containsKey(key)) {
                    params.uniformUri.let { u ->
                        if (u != params.dataUri && u != Uri.EMPTY) {
                            u
                        } else {
                            params.dataUri
                        }
                    }.getLongQueryParameter(key, newValue)
                } else {
                    params.extras.getLong(key, newValue)
                }
            } catch (e: Throwable) {
                AppLogger.logError(
                    TAG, "getLong key=$key,defaultValue=$newValue,failE=$e"
                )

                newValue = params.dataUri.getLongQueryParameter(key, newValue)
            }

            return@let newValue
        }
    }

    // The same reads under the names the splash, the interceptors and the RN pages call.
    val bundle: Bundle get() = extras

    val uri: Uri get() = dataUri

    /**
     * A non-null intent decides the result; postcard flags count only when intent is null, and 0
     * when both are null.
     */
    val flags: Int get() = intent?.flags ?: postcard?.flags ?: 0

    fun getString(key: String, defaultValue: String? = null, forceUri: Boolean = false) = getStringParam(key, defaultValue, forceUri)

    fun getParam(key: String) = getStringParam(key)

    fun getBoolean(key: String, defaultValue: Boolean = false, forceUri: Boolean = false) = getBooleanParam(key, defaultValue, forceUri)

    fun getInt(defaultValue: Int, key: String, forceUri: Boolean = false) = getIntParam(defaultValue, key, forceUri)

    fun isDeepLink() = isUniformJumpUri

    fun hasDeepLink() = isUniformJumpUri

    /**
     * Delegates to the companion reader, so uniformCheckTime is the only key it reads.
     */
    fun getDeeplinkTime() = getLong(this)

    /**
     * Each call repeats parseJumpParams with all its writes to extras and both Uris.
     */
    fun bindActivity(activity: Activity?) = parseJumpParams(activity)

    fun attach(activity: Activity?) = parseJumpParams(activity)

    /**
     * The && pairs bind before ||, so either scheme and host pair qualifies, and then the path
     * must be uniformJump with or without the leading slash.
     */
    val isUniformJumpUri: Boolean
        get() = ("vendor" == dataUri.scheme && "research.vendor.example" == dataUri.host || "honor" == dataUri.scheme && "com.dorbebex.research" == dataUri.host) && ("uniformJump" == dataUri.path || "/uniformJump" == dataUri.path)

    /**
     * 只能通过 activity 获取 referrer 信息
     */
    fun parseJumpParams(activity: Activity?) {
        // isFromOuter is overwritten on every call, while isColdStart keeps an existing value, so
        // the first recorded value survives later calls.
        val isForeground = ActivityStack.isForeground()
        val hasActivity = ActivityStack.hasAliveActivity()

        extras.putBoolean("isFromOuter", !isForeground)

        if (!extras.containsKey("isColdStart")) {
            extras.putBoolean("isColdStart", !hasActivity)
        }

        var authority: String? = null
        var referrer: String? = null

        if (activity != null) {
            extras.putString("jumpFromActivity", activity.javaClass.name)

            // referrer may be null; authority is stored as jumpFromName only when present.
            activity.referrer.let {
                referrer = it?.toString()
                authority = it?.authority
            }
        }

        if (authority != null) {
            extras.putString("jumpFromName", authority)
        }

        // Uris that are not jump Uris get only the context flags and a log line; the Uris and the
        // other extras stay unchanged.
        if (!isUniformJumpUri) {
            AppLogger.logInfo(
                TAG,
                "parseJumpParams isForeground=$isForeground,hasActivity=$hasActivity,authority=$authority,referrer=$referrer,uri=$dataUri,activity=$activity"
            )

            return
        }

        // A "param" extra takes precedence over the query value because getStringParam checks
        // extras first.
        val param = getStringParam("param")

        if (param != null) {
            // Text that is not valid Base64 is logged and used as it stands.
            val decodeParam = try {
                Base64.decode(param, Base64.DEFAULT).toString(Charsets.UTF_8)
            } catch (e: Throwable) {
                AppLogger.logError(TAG, "parseJumpParams it=$param,failE=$e")

                param
            }

            dataUri = try {
                // Example: query "a=1&param=xyz&b=2" gives index 4, before "a=1" and after "b=2",
                // so the result is "...uniformJump?<decoded>&a=1&b=2".
                val query = dataUri.getQueryValue()
                // index 0 means param leads, so before is empty; a positive index keeps the text
                // ahead of the separating &; -1 keeps the whole query.
                val index = query?.indexOf("param") ?: -1
                val before = if (index > 0) query?.substring(
                    0,
                    index - 1
                ) else if (index < 0) query else ""
                // after is everything past the first & at or following param; it stays empty when
                // param is the last pair.
                val after = if (index < 0) "" else query?.indexOf(
                    "&",
                    if (index >= 0) index else 0
                )?.let { i -> if (i > 0) query?.substring(i + 1) else "" }

                // The decoded pairs come first, so a key present in both resolves to the decoded
                // value, since the query readers take the first value.
                val result =
                    "vendor://research.vendor.example/uniformJump?$decodeParam" + (if (!before.isNullOrEmpty()) "&$before" else "") + (if (!after.isNullOrEmpty()) "&$after" else "")

                Uri.parse(result)
            } catch (e: Throwable) {
                // This fallback drops the original pairs and keeps only the decoded text.
                AppLogger.logError(TAG, "parseJumpParams2 it=$param,failE=$e")

                Uri.parse("vendor://research.vendor.example/uniformJump?$decodeParam")
            }
        }

        // With uniformUri equal to dataUri, later reads use dataUri, including the forced reads
        // below.
        uniformUri = dataUri

        AppLogger.logInfo(
            TAG,
            "parseJumpParams isForeground=$isForeground,hasActivity=$hasActivity,authority=$authority,referrer=$referrer,uri=$dataUri,activity=$activity"
        )

        // Each copy runs only when the key is absent, so values already in the extras win over the
        // Uri. Example: with no isNeedLogin extra and "?isNeedLogin=1", true is stored.
        if (!extras.containsKey("routerPath")) {
            extras.putString("routerPath", getStringParam("routerPath", null, true))
        }

        if (!extras.containsKey("isNeedLogin")) {
            extras.putBoolean("isNeedLogin", getBooleanParam("isNeedLogin", false, true))
        }

        if (!extras.containsKey("dLinkJumpDirectBackType")) {
            // -1 is stored when the Uri has no value or an unparsable one.
            extras.putInt("dLinkJumpDirectBackType", getIntParam(-1, "dLinkJumpDirectBackType", true))
        }

        if (!extras.containsKey("isDLinkJumpDirectBack")) {
            extras.putBoolean("isDLinkJumpDirectBack", getBooleanParam("isDLinkJumpDirectBack", false, true))
        }

        if (!extras.containsKey("isResumeOnly")) {
            extras.putBoolean("isResumeOnly", getBooleanParam("isResumeOnly", false, true))
        }

        if (!extras.containsKey("routerServicePath")) {
            extras.putString("routerServicePath", getStringParam("routerServicePath", null, true))
        }

        if (!extras.containsKey("isFromUniform")) {
            extras.putString("isFromUniform", getStringParam("isFromUniform", null, true))
        }

        // Stored so a RouterParams built from these extras restores the rebuilt Uri as uniformUri.
        extras.putParcelable("uniformUri", dataUri)
    }
}

// 以下读取 Uri 查询参数，异常时记录日志并返回默认值

private fun Uri.getBooleanQueryParameterSafely(key: String, defaultValue: Boolean): Boolean = try {
    // The platform treats "false" and "0", ignoring case, as false and any other present value as
    // true.
    getBooleanQueryParameter(key, defaultValue)
} catch (e: Throwable) {
    AppLogger.logErrorWithArgs("SafeUriUtils", "getBooleanValue key=$key fail", e)
    defaultValue
}

private fun Uri.getIntQueryParameter(key: String, defaultValue: Int): Int = try {
    // Only the first value counts: "?n=3&n=5" gives 3. A NumberFormatException, or a query read on
    // an opaque Uri, is logged and yields defaultValue.
    getQueryParameters(key)?.getOrNull(0)?.toInt() ?: defaultValue
} catch (e: Throwable) {
    AppLogger.logErrorWithArgs("SafeUriUtils", "getIntValue key=$key fail", e)
    defaultValue
}

private fun Uri.getLongQueryParameter(key: String, defaultValue: Long): Long = try {
    // Works like the Int reader but with toLong, so values beyond the Int range parse.
    getQueryParameters(key)?.getOrNull(0)?.toLong() ?: defaultValue
} catch (e: Throwable) {
    AppLogger.logErrorWithArgs("SafeUriUtils", "getLongValue key=$key fail", e)
    defaultValue
}

// 参数不存在时返回 null，只有出错时才返回默认值
private fun Uri.getStringQueryParameter(key: String, defaultValue: String?): String? = try {
    getQueryParameters(key)?.getOrNull(0)
} catch (e: Throwable) {
    AppLogger.logErrorWithArgs("SafeUriUtils", "getStringValue key=$key fail", e)
    defaultValue
}

private fun Uri.getQueryValue(): String? = try {
    // encodedQuery keeps percent escapes, so the pairs carried into the rebuilt jump Uri stay
    // encoded.
    encodedQuery
} catch (e: Throwable) {
    AppLogger.logErrorWithArgs("SafeUriUtils", "getQueryValue fail", e)
    null
}

/** The jump parameters under the name the splash, the interceptors and the RN pages use. */
typealias JumpParams = RouterParams
