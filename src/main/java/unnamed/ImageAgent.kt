package unnamed

import android.widget.ImageView

/** Loads the image that [args] names into [imageView]. */
interface ImageAgent {
    fun loadImage(imageView: ImageView, args: RoundImageConfig)
}
