/*
 * Forwards one decode step to BitmapLoader.decode with this loader. The fetch result is cast to
 * PairKey, so a null or any other type throws.
 */
package unnamed

import coil.request.ImageRequest
import coil.request.Options

suspend fun BitmapLoader.runImageLoadStep(
    fetchResult: DrawableSpec2?,
    components: Components,
    request: ImageRequest,
    mappedData: Any,
    options: Options,
    eventListener: EventListener
): Any = BitmapLoader.decode(this, fetchResult as PairKey, components, request, mappedData, options, eventListener)
