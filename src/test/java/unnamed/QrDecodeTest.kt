package unnamed

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.EnumMap

/** The QR scan's decode path: ARGB pixels -> RGBLuminanceSource -> HybridBinarizer -> BinaryBitmap -> QRCodeReader. */
class QrDecodeTest {
    private fun decode(width: Int, height: Int, pixels: IntArray): String {
        val hints = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
        hints[DecodeHintType.CHARACTER_SET] = "utf-8"
        hints[DecodeHintType.TRY_HARDER] = true
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels))), hints).toString()
    }

    @Test
    fun decodesQrCodeOfAnInvitation() {
        val text = "research://member/add?uid=4711&code=Zx9"
        val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        // A grey, slightly uneven background as a photo of a screen gives.
        val pixels = IntArray(240 * 240) { i ->
            val x = i % 240
            val y = i / 240
            if (bits[x, y]) 0xFF202020.toInt() else (0xFF000000 + 0x010101 * (170 + (x + y) / 8)).toInt()
        }
        assertEquals(text, decode(240, 240, pixels))
    }

    @Test
    fun blankImageHasNoCode() {
        val pixels = IntArray(100 * 100) { 0xFFFFFFFF.toInt() }
        assertThrows(Exception::class.java) { decode(100, 100, pixels) }
    }

    @Test
    fun smallImageFallsBackToTheGlobalHistogram() {
        // Under 40 px HybridBinarizer hands over to GlobalHistogramBinarizer; a flat image holds no code.
        val pixels = IntArray(30 * 30) { 0xFF808080.toInt() }
        assertThrows(NotFoundException::class.java) { decode(30, 30, pixels) }
    }
}
