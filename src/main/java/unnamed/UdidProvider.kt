package unnamed

import android.annotation.SuppressLint
import android.provider.Settings

/** The device id sent with analytics: the system's Android id, or null where it can't be read. */
object UdidProvider {
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getUdid(): String? = runCatching {
        Settings.Secure.getString(AppContextHolder.getContext().contentResolver, Settings.Secure.ANDROID_ID)
    }.getOrNull()
}
