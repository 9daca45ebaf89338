package unnamed

import java.util.Locale

/** The device's own settings that member requests send. */
object DeviceInfo {
    /** The system region, e.g. "CN". */
    @JvmStatic
    fun getSystemCountry(): String = Locale.getDefault().country
}
