package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;

import java.util.Map;

/**
 * Decodes a ZXing BinaryBitmap, guided by decode hints, into a ScanResult; reset is declared
 * separately from handle.
 */
public interface ProtocolProcessor {
    void reset();
    ScanResult handle(BinaryBitmap request, Map<DecodeHintType, ?> hints) throws CachedException, ChecksumException, ConnectionException;
}
