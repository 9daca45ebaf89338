/*
 * Value object for a decoded barcode: text, raw bytes, corner points, format and optional
 * metadata. Metadata starts as null and is created or filled only through the two put methods.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import java.util.EnumMap;
import java.util.Map;

public final class ScanResult {
    public final BarcodeFormat format;
    /**
     * Stays null until a put method runs, so readers must check for null.
     */
    public Map<ResultMetadataType, Object> metadata;
    public final byte[] rawBytes;
    public ResultPoint[] resultPoints;
    public final String text;

    public ScanResult(String str, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat barcodeFormat) {
        // Passes 0 for the unused trailing int.
        this(str, rawBytes, resultPoints, barcodeFormat, 0);
    }

    public final String toString() {
        return this.text;
    }

    /**
     * A null map is ignored. If no metadata exists yet, the given map itself becomes the store, so
     * putMetadata later writes into the caller's map.
     */
    public final void putAllMetadata(Map<ResultMetadataType, Object> map) {
        if (map != null) {
            Map<ResultMetadataType, Object> map2 = this.metadata;
            if (map2 == null) {
                this.metadata = map;
            } else {
                map2.putAll(map);
            }
        }
    }

    public final void putMetadata(ResultMetadataType resultMetadataType, Object obj) {
        if (this.metadata == null) {
            // Created lazily as an EnumMap keyed by ResultMetadataType, so an empty result uses no
            // map.
            this.metadata = new EnumMap(ResultMetadataType.class);
        }
        this.metadata.put(resultMetadataType, obj);
    }

    public ScanResult(String str, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat barcodeFormat, int reserved) {
        this.text = str;
        this.rawBytes = rawBytes;
        this.resultPoints = resultPoints;
        this.format = barcodeFormat;
        this.metadata = null;
    }
}
