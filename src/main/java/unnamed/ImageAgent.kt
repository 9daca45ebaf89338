package unnamed

import android.widget.ImageView

/** Loads the image that [args] names into [imageView]. */
interface ImageAgent {
    fun loadImage(imageView: ImageView, args: RoundImageConfig)

    /** Called when the member card's cache is marked expired; an agent that keeps nothing does nothing. */
    fun refresh() {}
}
