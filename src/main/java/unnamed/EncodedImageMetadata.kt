package unnamed

import com.facebook.imagepipeline.image.EncodedImage

/** EncodedImage's width, height and rotation getters parse the metadata when needed, so nothing is left to do here. */
fun EncodedImage.ensureMetadata() = Unit
