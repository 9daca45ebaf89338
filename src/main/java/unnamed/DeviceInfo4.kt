package unnamed

import android.os.Build

/** The member card's device helpers. */
object DeviceInfo4 {
    /** The device serial number, or Build.UNKNOWN where the app may not read it. */
    @JvmStatic
    fun serialNumber(): String = runCatching { Build.getSerial() }.getOrDefault(Build.UNKNOWN)
}
