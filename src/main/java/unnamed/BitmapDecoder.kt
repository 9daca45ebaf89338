/*
 * Decodes an image source into a BitmapDrawable, samples and scales it toward the requested size,
 * and undoes EXIF flip and rotation. decode caps concurrency with a permit from a shared
 * semaphore, then runs doDecode interruptibly so the blocking work can be cancelled. doDecode
 * reads one buffered stream three times: it peeks for bounds, peeks again for EXIF, then consumes
 * the stream for the real decode. ExceptionCapturingSource records read failures because the
 * decode calls report trouble only through their result, and doDecode rethrows the record after
 * each pass. SemaphoreFactory gives the same semaphore to every decoder it creates.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import androidx.exifinterface.media.ExifInterface
import coil.request.Options
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import java.io.IOException
import kotlin.math.roundToInt

class BitmapDecoder @JvmOverloads constructor(
    val source: ImageSource,
    val options: Options,
    val decodeSemaphore: Semaphore
) : ImageDecoder2 {
    override suspend fun decode(): DrawableHolder {
        // The permit is taken before the try, so release in finally runs only after a successful
        // acquire; a cancelled wait holds no permit.
        decodeSemaphore.acquire()
        try {
            // Runs the blocking decode in the caller's context and turns coroutine cancellation
            // into a thread interrupt.
            return runInterruptible { doDecode() }
        } finally {
            decodeSemaphore.release()
        }
    }

    class SemaphoreFactory @JvmOverloads constructor(numPermits: Int) : ImageDecoder2.Factory {
        /**
         * numPermits caps how many decodes from this factory's decoders run at the same time.
         */
        val decodeSemaphore: Semaphore = Semaphore(permits = numPermits)
        override fun create(result: PairKey, options: Options): BitmapDecoder {
            return BitmapDecoder(result.ownerKey, options, decodeSemaphore)
        }

        /**
         * Any two SemaphoreFactory instances compare equal whatever their permit counts,
         * consistent with the class-based hashCode.
         */
        override fun equals(other: Any?) = other is SemaphoreFactory

        override fun hashCode() = javaClass.hashCode()
    }

    private fun doDecode(): DrawableHolder {
        val loadOptions = this.options
        val options = BitmapFactory.Options()

        // Always decode the image's bounds.
        val exceptionCapturingSource: ExceptionCapturingSource =
            ExceptionCapturingSource(source.source())
        // One buffered source serves every pass; the peek() views let the bounds and EXIF reads
        // look ahead without consuming bytes needed by the final decode.
        val bufferedSource: BufferedSource2 = exceptionCapturingSource.buffer()

        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, this fills outWidth, outHeight, outMimeType and outConfig
        // without allocating pixels.
        NBSBitmapFactoryInstrumentation.decodeStream(BufferedSource2.InputStreamAdapter(bufferedSource.peek()), null, options)

        // Without this rethrow, a broken stream would look like unknown bounds and fall into the
        // unscaled branch.
        exceptionCapturingSource.readException?.let { throw it }
        options.inJustDecodeBounds = false

        // Read the EXIF data if relevant.
        val outMimeType: String? = options.outMimeType
        // EXIF is read only for MIME types in ExifUtils.imageMimeTypes; a null or other type uses
        // CheckResult.EMPTY without touching the stream.
        val checkResult: CheckResult =
            if (outMimeType != null && outMimeType in
                ExifUtils.imageMimeTypes
            ) {
                val exif: ExifInterface =
                    ExifInterface(ExifStream(BufferedSource2.InputStreamAdapter(bufferedSource.peek())))
                val invert: Boolean = exif.isFlipped
                val rotate: Int = exif.rotationDegrees
                CheckResult(invert, rotate)
            } else {
                CheckResult.EMPTY
            }

        exceptionCapturingSource.readException?.let { throw it }
        options.inMutable = false
        loadOptions.colorSpace?.let { options.inPreferredColorSpace = it }
        options.inPremultiplied = loadOptions.premultiplied

        // Disable HARDWARE bitmaps if required.
        var config: Bitmap.Config? = loadOptions.config
        // A flip or rotation is later drawn through a software Canvas, which cannot read a
        // hardware bitmap, so a null or HARDWARE config becomes ARGB_8888.
        if ((checkResult.invert || checkResult.rotate > 0) &&
            (config == null || config == Bitmap.Config.HARDWARE)
        ) {
            config = Bitmap.Config.ARGB_8888
        }
        // RGB_565 halves the memory per pixel and is chosen only for JPEG, which carries no alpha.
        if (loadOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
            config = Bitmap.Config.RGB_565
        }
        // A source reported as RGBA_F16 keeps that wide format unless a hardware bitmap was
        // requested.
        options.inPreferredConfig =
            if (options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                Bitmap.Config.RGBA_F16
            } else {
                config
            }

        // Calculate the image's final size and scale.
        val metadata = source.metadata()
        val rotate: Int = checkResult.rotate
        // At 90 or 270 degrees the output width and height swap, so sizing below measures the
        // source in its rotated orientation.
        val isSwapped: Boolean = rotate == 90 || rotate == 270
        val context = loadOptions.context
        val requestedSize = loadOptions.size
        // With a density-tagged source and no requested size, the platform scales from
        // metadata.value dpi to the screen dpi instead of sampling.
        if (metadata is PositionedHolder && requestedSize.isUnspecified) {
            // Use the density given with the source.
            options.inSampleSize = 1
            options.inScaled = true
            options.inDensity = metadata.value
            options.inTargetDensity = context.resources.displayMetrics.densityDpi
        } else if (options.outWidth <= 0 || options.outHeight <= 0) {
            // The bounds are unknown, so neither sample nor scale.
            options.inSampleSize = 1
            options.inScaled = false
        } else {
            val sourceWidth: Int =
                if (isSwapped) options.outHeight else options.outWidth
            val sourceHeight: Int =
                if (isSwapped) options.outWidth else options.outHeight
            val requestedScale = loadOptions.scaleType
            val targetWidth: Int =
                if (requestedSize.isUnspecified) sourceWidth
                else
                    requestedSize.width.toPx(requestedScale)
            val targetHeight: Int =
                if (requestedSize.isUnspecified) sourceHeight
                else
                    requestedSize.height.toPx(requestedScale)

            // Calculate the image's current scale.
            val widthSampleSize: Int =
                Integer.highestOneBit(sourceWidth / targetWidth)
            val heightSampleSize: Int =
                Integer.highestOneBit(sourceHeight / targetHeight)
            // highestOneBit rounds each integer ratio down to a power of two. For example, a
            // 4000x3000 source with a 1000x1000 target gives 4 and 2 (3 rounds down), so FIT takes
            // 2 and FILL takes 4. A target larger than the source gives a ratio of 0, which
            // coerceAtLeast lifts to 1.
            val sampleSize: Int =
                when (requestedScale) {
                    Scale.FIT -> Math.min(
                        widthSampleSize,
                        heightSampleSize
                    )

                    Scale.FILL -> Math.max(
                        widthSampleSize,
                        heightSampleSize
                    )
                }
            options.inSampleSize =
                sampleSize.coerceAtLeast(1)

            // Calculate the scaling factor.
            val inSampleSize: Double = options.inSampleSize.toDouble()
            // This is the scale still needed after sampling. With a sample of 2, the same example
            // decodes to 2000x1500, so the widths give 0.5 and the heights about 0.667; FIT keeps
            // 0.5 and FILL keeps 0.667.
            val widthPercent: Double =
                targetWidth / (sourceWidth / inSampleSize)
            val heightPercent: Double =
                targetHeight / (sourceHeight / inSampleSize)
            var scale: Double =
                when (requestedScale) {
                    Scale.FIT -> Math.min(
                        widthPercent,
                        heightPercent
                    )

                    Scale.FILL -> Math.max(
                        widthPercent,
                        heightPercent
                    )
                }
            // With the flag set, the image is never scaled up past its decoded size.
            if (loadOptions.upscale) {
                // For example, 0.5 is kept, while 2.0 drops to 1.0 and so turns inScaled off
                // below.
                scale = scale.coerceAtMost(1.0)
            }
            options.inScaled = scale != 1.0

            // Calculate the actual density of the bitmap based on the scaling factor.
            if (options.inScaled) {
                // The scale is expressed as the ratio inTargetDensity/inDensity, with
                // Int.MAX_VALUE on the fixed side so the other side never overflows. Scale 0.5
                // sets the target to about half of MAX_VALUE; scale 2 sets the density to about
                // half.
                if (scale > 1) {
                    options.inDensity =
                        (Int.MAX_VALUE / scale).roundToInt()
                    options.inTargetDensity = Int.MAX_VALUE
                } else {
                    options.inDensity = Int.MAX_VALUE
                    options.inTargetDensity = (Int.MAX_VALUE * scale).roundToInt()
                }
            }
        }

        // Decode the bitmap.
        val decoded: Bitmap? =
            bufferedSource.use {
                // This is the consuming pass, and use closes the buffered source once it ends,
                // even on failure.
                NBSBitmapFactoryInstrumentation.decodeStream(
                    BufferedSource2.InputStreamAdapter(it),
                    null,
                    options
                )
            }

        // Rethrowing before the null check reports a stream failure as itself, not as the
        // null-bitmap message.
        exceptionCapturingSource.readException?.let { throw it }
        // Ensure the bitmap is not null.
        var bitmap: Bitmap =
            checkNotNull(decoded) {
                "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
            }
        // Matching the screen density keeps the drawable from being rescaled again when it is
        // drawn.
        bitmap.density = context.resources.displayMetrics.densityDpi

        if (checkResult.invert || checkResult.rotate > 0) {
            val matrix: Matrix = Matrix()
            val pivotX: Float = bitmap.width / 2.0f
            val pivotY: Float = bitmap.height / 2.0f

            // Invert the bitmap if required.
            if (checkResult.invert) {
                // The mirror is posted before the rotation, so it is applied in the unrotated
                // frame.
                matrix.postScale(-1.0f, 1.0f, pivotX, pivotY)
            }

            // Rotate the bitmap if required.
            if (checkResult.rotate > 0) {
                matrix.postRotate(checkResult.rotate.toFloat(), pivotX, pivotY)
            }

            // Apply the transformation.
            val inputBounds: RectF =
                RectF(
                    0.0f,
                    0.0f,
                    bitmap.width.toFloat(),
                    bitmap.height.toFloat()
                )
            // Rotating about the centre can push the bounds off the origin. For example, a 400x200
            // bitmap turned 90 degrees maps to left 100, top -100, so translating by the negated
            // corner brings it back into the output.
            matrix.mapRect(inputBounds)
            if (inputBounds.left != 0.0f || inputBounds.top != 0.0f) {
                matrix.postTranslate(-inputBounds.left, -inputBounds.top)
            }
            // The output takes swapped dimensions for 90 or 270 degrees; a null source config
            // falls back to ARGB_8888.
            val output: Bitmap =
                if (isSwapped) {
                    Bitmap.createBitmap(
                        bitmap.height,
                        bitmap.width,
                        bitmap.config ?: Bitmap.Config.ARGB_8888
                    )
                } else {
                    Bitmap.createBitmap(
                        bitmap.width,
                        bitmap.height,
                        bitmap.config ?: Bitmap.Config.ARGB_8888
                    )
                }
            Canvas(output).drawBitmap(bitmap, matrix, ExifUtils.sharedPaint)
            // The pre-transform bitmap is recycled because only the output goes into the drawable.
            bitmap.recycle()
            bitmap = output
        }
        // The flag is true whenever the bitmap was sampled down or scaled during decoding.
        return DrawableHolder(BitmapDrawable(context.resources, bitmap), options.inSampleSize > 1 || options.inScaled)
    }



    /**
     * Stores the exception and still rethrows it, so doDecode can surface failures that a decode
     * call absorbed; only the latest one is kept.
     */
    class ExceptionCapturingSource(source: BufferedSource) : SourceWrapper(source) {
        var readException: Exception? = null

        @Throws(IOException::class)
        override fun read(sink: Buffer, byteCount: Long): Long {
            try {
                return super.read(sink, byteCount)
            } catch (expected: Exception) {
                readException = expected
                throw expected
            }
        }
    }
}
