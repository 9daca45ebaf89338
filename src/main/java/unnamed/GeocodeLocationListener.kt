/*
 * Reverse-geocodes a location update into a "province/area" string. It reports that string through
 * callBack with code 0, or reports an empty string with code 3 when geocoding throws IOException
 * or finds no address. After either outcome it unregisters the helper's stored locationListener
 * from the LocationManager held in the shared Ref.
 */
package unnamed

import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import kotlin.jvm.internal.Ref
import java.io.IOException
import java.util.Locale

class GeocodeLocationListener(
    private val owner: NativeLocationHelper,
    private val callBack: (String, Int) -> Unit,
    private val locationManagerRef: Ref.ObjectRef<LocationManager>
) : LocationListener {
    override fun onLocationChanged(location: Location) {
        val nativeLocalHelper = owner
        val loc: String = location.toString()
        AppLogger.logInfo("NativeLocalHelper", "经纬度：" + maskSecret(4, loc))
        val latitude = location.latitude
        val longitude = location.longitude
        // Addresses are requested in the China locale, so adminArea and the other address fields
        // come back localized to it.
        val geocoder = Geocoder(nativeLocalHelper.activity.baseContext, Locale.CHINA)
        try {
            // Only one address is requested; with none, it is reported like a geocoder failure.
            val result = geocoder.getFromLocation(latitude, longitude, 1)?.firstOrNull()
                ?: throw IOException("No address for location")
            val province = result.adminArea
            // Listed areas are reported with their sub-locality instead of the locality
            val locationInfo = if (nativeLocalHelper.cityNames.contains(province)) {
                province + '/' + result.subLocality
            } else {
                province + '/' + result.locality
            }
            AppLogger.logInfo("NativeLocalHelper", "locationInfo：" + maskSecret(4, locationInfo))
            callBack(locationInfo, 0)
        } catch (e: IOException) {
            AppLogger.logThrowable(e)
            callBack("", 3)
        }
        // The manager comes through a Ref and may still be null; removal is skipped then, and also
        // when the helper holds no listener.
        val manager = locationManagerRef.element
        val listener = nativeLocalHelper.locationListener
        if (listener != null && manager != null) {
            manager.removeUpdates(listener)
        }
    }
}
