package unnamed

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * The listener of loadImageWithOptions: each stage calls its callback, and with circleCrop the view
 * is clipped to a circle from the start, so the placeholder and the image both show round.
 */
class ImageLoadListener(
    private val circleCrop: Boolean,
    private val imageView: ImageView,
    private val onStartListener: () -> Unit,
    private val onErrorListener: (String) -> Unit,
    private val errorCircleCrop: Boolean,
    private val errorImageView: ImageView,
    private val onSuccessListener: () -> Unit,
) : ImageRequest.Listener {

    override fun onStart(request: ImageRequest) {
        clip(circleCrop, imageView)
        onStartListener()
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        clip(errorCircleCrop, errorImageView)
        onErrorListener(result.throwable.message ?: result.throwable.toString())
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        clip(circleCrop, imageView)
        onSuccessListener()
    }

    private fun clip(circle: Boolean, view: ImageView) {
        if (!circle) return
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        view.clipToOutline = true
    }
}
