/*
 * Starts a location request for an activity. requestLocation picks an enabled provider, builds a
 * GeocodeLocationListener around the caller's callback, then registers it through
 * LocationUpdateJob on the activity's lifecycle scope. The listener field is shared with that job,
 * so it must be assigned before the job runs. When no provider is enabled, the user sees a toast
 * and the callback gets an empty string with code 2.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeLocationHelper(
    val activity : AppCompatActivity ,
) : CallbackSource {

    val cityNames = mutableListOf("北京市", "上海市", "重庆市", "天津市")
    var locationListener : GeocodeLocationListener? = null

    /**
     * 请求位置
     */
    @SuppressLint("MissingPermission")
    override fun requestLocation(callBack: (String, Int) -> Unit) {
        // Wrapped in a Ref so the listener and the job share the same manager instance.
        val locationManager = Ref.ObjectRef<LocationManager>()
        locationManager.element = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // 1.先判断是否打开了GPS功能
        val enabledLocations = locationManager.element!!.getProviders(true)
        // GPS is preferred over network; an empty string marks that neither is enabled.
        val locationProvider =
            when {
                enabledLocations.contains(LocationManager.GPS_PROVIDER) -> {
                    LocationManager.GPS_PROVIDER
                }

                enabledLocations.contains(LocationManager.NETWORK_PROVIDER) -> {
                    LocationManager.NETWORK_PROVIDER
                }

                else -> {
                    ""
                }
            }

        if (locationProvider.isEmpty()) {

            AppLogger.logInfo("NativeLocalHelper", "请打开GPS或连接网络")
            CoroutineScope(Dispatchers.Main).launch {
                NetworkErrorToastTask("请打开GPS或连接网络", false).run()
            }
            callBack("", 2)
            return
        }
        // 2.定位监听
        locationListener = GeocodeLocationListener(
            this,
            callBack,
            locationManager
        )
        activity.lifecycleScope.launch {
            LocationUpdateJob(locationManager, locationProvider, this@NativeLocationHelper).run()
        }
    }
}
