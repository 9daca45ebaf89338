/*
 * Reads the "android_id" setting through the provider's context; any exception is logged as a
 * warning and yields an empty string.
 */
package unnamed

import android.provider.Settings

class AndroidIdFetcher(private val provider: DeviceInfoProvider) : () -> String? {
    override fun invoke(): String? {
        return try {
            Settings.System.getString(provider.context.contentResolver, "android_id")
        } catch (e: Exception) {
            AppLogger.logWarn(provider.tag, "get exception", e)
            ""
        }
    }
}
