package unnamed

/** Glide's target that shows a loaded resource in an ImageView. */
typealias BaseImageViewTarget<Z> = com.bumptech.glide.request.target.ImageViewTarget<Z>
