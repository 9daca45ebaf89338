package unnamed;

import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Map;

/**
 * QR code reader: finds and decodes the code in the black matrix of the image with ZXing core's
 * QR detector and decoder.
 */
public final class tc2 {

    public Result a(xh image, Map<DecodeHintType, ?> hints) throws CachedException, ReaderException {
        DecodeResult black = image.getBlackMatrix();
        BitMatrix bits = new BitMatrix(black.width, black.height);
        for (int y = 0; y < black.height; y++) {
            for (int x = 0; x < black.width; x++) {
                if (black.get(x, y)) {
                    bits.set(x, y);
                }
            }
        }
        final LuminanceSource source = image.binarizer.settings;
        com.google.zxing.LuminanceSource size = new com.google.zxing.LuminanceSource(black.width, black.height) {
            @Override
            public byte[] getRow(int y, byte[] row) {
                return source.getRow(y, row);
            }

            @Override
            public byte[] getMatrix() {
                return source.getMatrix();
            }
        };
        Binarizer binarizer = new Binarizer(size) {
            @Override
            public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
                throw NotFoundException.getNotFoundInstance();
            }

            @Override
            public BitMatrix getBlackMatrix() {
                return bits;
            }

            @Override
            public Binarizer createBinarizer(com.google.zxing.LuminanceSource luminanceSource) {
                return this;
            }
        };
        return new QRCodeReader().decode(new BinaryBitmap(binarizer), hints);
    }
}
