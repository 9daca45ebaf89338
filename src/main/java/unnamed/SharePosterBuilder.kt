package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Draws the QR codes of the share and recommend pages: the content as a black-on-white QR code of
 * the given size, with the logo (when given) in its middle fifth. The result fails when the content
 * can't be encoded.
 */
object SharePosterBuilder {
    fun createQrCode(content: String?, width: Int, height: Int, logo: Bitmap?): Result<Bitmap>? {
        if (content.isNullOrEmpty() || width <= 0 || height <= 0) {
            return null
        }
        return runCatching {
            val hints = mapOf(
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.MARGIN to 1,
                // The logo hides part of the code, so the highest error correction is used with one.
                EncodeHintType.ERROR_CORRECTION to if (logo != null) ErrorCorrectionLevel.H else ErrorCorrectionLevel.M
            )
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            val pixels = IntArray(width * height) { i ->
                if (matrix.get(i % width, i / width)) Color.BLACK else Color.WHITE
            }
            val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
                .copy(Bitmap.Config.ARGB_8888, true)
            if (logo != null) {
                val side = minOf(width, height) / 5
                val left = (width - side) / 2
                val top = (height - side) / 2
                Canvas(bitmap).drawBitmap(logo, null, Rect(left, top, left + side, top + side), null)
            }
            bitmap
        }
    }

    fun createQrCodeBitmap(content: String?, width: Int, height: Int, logo: Bitmap?): Result<Bitmap>? =
        createQrCode(content, width, height, logo)
}
