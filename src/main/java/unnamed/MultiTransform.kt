package unnamed

/** Glide's transformation that applies several transformations in turn. */
typealias MultiTransform<T> = com.bumptech.glide.load.MultiTransformation<T>
