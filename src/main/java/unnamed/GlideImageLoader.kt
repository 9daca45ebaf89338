/*
 * Loads args.url into an ImageView with Glide. A non-zero placeHolder is set as the view
 * background first, and a positive roundRadius adds center-crop plus rounded corners. A non-zero
 * errorBackground routes the request to PlaceholderImageTarget, which swaps backgrounds as the
 * load changes state; otherwise Glide writes straight into the view.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.target.ImageViewTarget

class GlideImageLoader : ImageAgent {
    @SuppressLint("CheckResult")
    override fun loadImage(imageView: ImageView, args: RoundImageConfig) {
        val request = Glide.with(imageView.context).load(args.url)
        val placeHolder = args.placeHolder
        val errorBackground = args.errorBackground
        if (placeHolder != 0) imageView.setBackgroundResource(placeHolder)
        if (args.roundRadius > 0) {
            // Crop runs before rounding, so the corners are cut from the cropped image; toInt
            // truncates a fractional radius.
            request.transform(
                MultiTransformation(
                    CenterCropTransformation(),
                    RoundedCornersTransform(args.roundRadius.toInt())
                )
            )
        }
        // 有错误背景时交给自定义 target 处理背景
        if (errorBackground != 0) {
            request.into(PlaceholderImageTarget(imageView, errorBackground))
        } else {
            request.into(imageView)
        }
    }

    class PlaceholderImageTarget(view: ImageView, val placeholderResId: Int) :
        ImageViewTarget<Drawable?>(view) {
        /**
         * A null resource, which ImageViewTarget passes while a load starts, fails or is cleared,
         * shows placeholderResId; a real drawable clears the background so nothing shows behind
         * it.
         */
        override fun setResource(resource: Drawable?) {
            val drawable: Drawable? = resource as Drawable?
            val imageView: ImageView = view as ImageView
            if (drawable != null) {
                imageView.background = null
            } else {
                imageView.setBackgroundResource(placeholderResId)
            }
            imageView.setImageDrawable(drawable)
        }
    }
}
