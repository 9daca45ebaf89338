package unnamed;

import com.google.zxing.common.BitMatrix;

/**
 * Binarizes with one global threshold: the emptiest luminance bucket between the two main peaks
 * of the image's histogram. AdaptiveBinarizer uses it for images too small for its local blocks.
 */
public class HistogramBinarizer extends Binarizer {
    private static final int BUCKET_SHIFT = 3;
    private static final int BUCKETS = 256 >> BUCKET_SHIFT;

    protected final LuminanceSource source;

    public HistogramBinarizer(LuminanceSource source) {
        super(source);
        this.source = source;
    }

    public Binarizer createBinarizer(LuminanceSource luminanceSource) {
        return new HistogramBinarizer(luminanceSource);
    }

    public BitMatrix getBlackMatrix() throws CachedException {
        int width = source.width;
        int height = source.height;
        byte[] matrix = source.getMatrix();
        int threshold = threshold(matrix, 0, width * height);
        BitMatrix result = new BitMatrix(width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((matrix[y * width + x] & 0xff) < threshold) {
                    result.set(x, y);
                }
            }
        }
        return result;
    }

    public DecodeContext getBlackRow(int y, DecodeContext row) throws CachedException {
        int width = source.width;
        byte[] luminances = source.getRow(y, null);
        int threshold = threshold(luminances, 0, width);
        if (row == null || row.size() < width) {
            row = new DecodeContext(width);
        } else {
            row = new DecodeContext(row.size());
        }
        for (int x = 0; x < width; x++) {
            if ((luminances[x] & 0xff) < threshold) {
                row.set(x);
            }
        }
        return row;
    }

    /** Fails when the histogram has no two distinct peaks, as in a blank image. */
    private static int threshold(byte[] pixels, int from, int to) throws CachedException {
        int[] buckets = new int[BUCKETS];
        for (int i = from; i < to; i++) {
            buckets[(pixels[i] & 0xff) >> BUCKET_SHIFT]++;
        }
        int first = 0;
        for (int i = 1; i < BUCKETS; i++) {
            if (buckets[i] > buckets[first]) {
                first = i;
            }
        }
        // The second peak weighs count by squared distance from the first, so a shoulder of the
        // first peak does not win.
        int second = first;
        long best = 0;
        for (int i = 0; i < BUCKETS; i++) {
            long score = (long) buckets[i] * (i - first) * (i - first);
            if (score > best) {
                best = score;
                second = i;
            }
        }
        int dark = Math.min(first, second);
        int light = Math.max(first, second);
        if (light - dark <= BUCKETS / 16) {
            throw CachedException.getInstance();
        }
        int valley = light - 1;
        for (int i = light - 1; i > dark; i--) {
            if (buckets[i] < buckets[valley]) {
                valley = i;
            }
        }
        return valley << BUCKET_SHIFT;
    }

    @Override
    public Binarizer withSettings(LuminanceSource luminanceSource) {
        return createBinarizer(luminanceSource);
    }

    @Override
    public BitMatrix build() throws CachedException {
        return getBlackMatrix();
    }

    @Override
    public DecodeContext resolve(int index, DecodeContext frame) throws CachedException {
        return getBlackRow(index, frame);
    }
}
