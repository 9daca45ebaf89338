package unnamed

import android.graphics.RectF
import androidx.annotation.DrawableRes

/** The app's image loader; DialogScope holds what a loadImageWithOptions block sets. */
interface ImageLoader {
    class DialogScope {
        /** Corner radii in px: left = top-left, top = top-right, right = bottom-left, bottom = bottom-right. */
        var radii: RectF? = null
        var width: Int? = null
        var height: Int? = null
        @DrawableRes
        var placeholder: Int? = null
        @DrawableRes
        var error: Int? = null
    }
}
