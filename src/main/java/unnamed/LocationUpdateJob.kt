/*
 * Registers the helper's listener for updates from the chosen provider, with a 3000 ms minimum
 * interval and a 1 metre minimum distance.
 */
package unnamed

import android.location.LocationManager

import kotlin.jvm.internal.Ref

internal class LocationUpdateJob(
    private val locationManager: Ref.ObjectRef<LocationManager>,
    private val locationProvider : String,
    private val helper: NativeLocationHelper
) {
    fun run() {
        locationManager.element.requestLocationUpdates(
            locationProvider, 3000, 1f, helper.locationListener!!
        )
    }
}
