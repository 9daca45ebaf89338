/*
 * Reads the Android ID once into a cache and returns it. It falls back to the device model when
 * the value is null or empty, or when the read throws.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.provider.Settings

object DeviceIdUtils {
    var cachedAndroidId: String? = null

    fun getAndroidId(context: Context): String {
        var ret: String? = ""
        try {
            if (cachedAndroidId.isNullOrEmpty()) {
                cachedAndroidId = Settings.Secure.getString(context.contentResolver, "android_id")
                AppLogger.logInfo("PhoneUtils", "getAndroidId isForceGet=false,default=,androidId=" + StringMasker.mask(cachedAndroidId, "xxx"))
            }
            ret = cachedAndroidId
        } catch (th: Throwable) {
            // Clearing the cache makes the next call query the setting again instead of reusing a
            // failed value.
            cachedAndroidId = null
            AppLogger.logDebug("PhoneUtils", CommonUtils3.appendThrowable(th, StringBuilder("getAndroidId failE=")))
        }

        return if (ret.isNullOrEmpty()) Build.MODEL else ret
    }
}
