/*
 * Warms an image cache ahead of use by starting three independent coroutines in the given scope.
 * Two load device product lists, for device types 2 and 1, and one loads the advertise list. Each
 * non-null image URL is passed to DeviceServiceManager.preloadCache. The coroutines run
 * concurrently and none waits on the others.
 */
package unnamed

import com.dorbebex.research.module.device.repository.request.AdvertiseRequestBean
import com.dorbebex.research.module.device.repository.request.DeviceListRequestBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PreloadImagesCoroutine(
    private val deviceModuleService: DeviceModuleService,
) {

    fun preloadImages(scope: CoroutineScope) {
        scope.launch {
            // A null list, or a product with a null equipmentImgUrl, is skipped without error.
            val items = deviceModuleService.stateManager.value.loadDeviceProducts(
                DeviceListRequestBean(
                    deviceType = 2,
                    languageCode = LocaleTagResolver.resolveLocaleTag()
                ),
                false
            )
            items?.forEach {
                it.equipmentImgUrl?.let { url ->
                    DeviceServiceManager.instance.preloadCache(AppContextHolder.getContext(), url)
                }
            }
        }

        scope.launch {
            val items = deviceModuleService.stateManager.value.loadDeviceProducts(
                DeviceListRequestBean(
                    deviceType = 1,
                    languageCode = LocaleTagResolver.resolveLocaleTag()
                ),
                false
            )
            items?.forEach {
                it.equipmentImgUrl?.let { url ->
                    DeviceServiceManager.instance.preloadCache(AppContextHolder.getContext(), url)
                }
            }
        }

        scope.launch {
            // Advertise entries use their url field as the image to cache. A null list or a null
            // url is skipped.
            deviceModuleService.storageManager.value.getAdvertiseList(
                AdvertiseRequestBean()
            )?.forEach {
                it.url?.let { url ->
                    DeviceServiceManager.instance.preloadCache(AppContextHolder.getContext(), url)
                }
            }
        }
    }
}
