package unnamed

import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.EncodedImage

/** Fresco's resize target, under the name the size checks use. */
typealias TargetSize = ResizeOptions

/** EncodedImage's width, height and rotation getters parse the metadata when needed, so nothing is left to do here. */
fun EncodedImage.ensureMetadata() = Unit
