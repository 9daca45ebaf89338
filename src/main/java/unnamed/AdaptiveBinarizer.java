/*
 * Turns a grayscale luminance image into a black/white BitMatrix using local thresholds. For
 * images at least 40 pixels in both width and height, getBlackMatrix runs two passes. The first
 * pass reduces each 8x8 block to one "black point" value. The second pass compares every pixel in
 * a block against the mean of the 5x5 grid of black points around that block. Smaller images are
 * passed to the parent binarizer. The result is cached in bitMatrix, so the work happens only on
 * the first call for a given source.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;

public final class AdaptiveBinarizer extends HistogramBinarizer {
    /**
     * Cached result. It stays null until the first getBlackMatrix call, and later calls return
     * this same instance.
     */
    public BitMatrix bitMatrix;

    public AdaptiveBinarizer(LuminanceSource luminanceSource) {
        super(luminanceSource);
    }

    protected AdaptiveBinarizer() {
        super(null);
    }

    @Override
    public final Binarizer createBinarizer(LuminanceSource luminanceSource) {
        return new AdaptiveBinarizer(luminanceSource);
    }

    @Override
    public final BitMatrix getBlackMatrix() throws CachedException {
        // The early return means the source is read once per binarizer. createBinarizer makes a
        // new instance with an empty cache.
        BitMatrix cached = this.bitMatrix;
        if (cached != null) {
            return cached;
        }
        LuminanceSource luminanceSource = this.source;
        int width = luminanceSource.width;
        int height;
        // The 40-pixel minimum ensures at least 5 blocks per axis (40/8), which the 5x5 window in
        // the second pass needs.
        if (width >= 40 && (height = luminanceSource.height) >= 40) {
            byte[] matrix = luminanceSource.getMatrix();
            // This rounds up to whole blocks. For example, width 100 gives 100>>3 = 12, and the
            // remainder 4 adds one block, making 13.
            int subWidth = width >> 3;
            if ((width & 7) != 0) {
                subWidth++;
            }
            int subHeight = height >> 3;
            if ((height & 7) != 0) {
                subHeight++;
            }
            // The last partial block is shifted back inside the image instead of being cut short.
            // With width 100, block 12 would start at 96, so it is clamped to 92 and overlaps the
            // previous block by 4 columns.
            int maxYOffset = height - 8;
            int maxXOffset = width - 8;
            int[][] blackPoints = new int[subHeight][subWidth];
            // first pass: one black point per 8x8 block
            for (int y = 0; y < subHeight; y++) {
                int yOffset = y << 3;
                if (yOffset > maxYOffset) {
                    yOffset = maxYOffset;
                }
                for (int x = 0; x < subWidth; x++) {
                    int xOffset = x << 3;
                    if (xOffset > maxXOffset) {
                        xOffset = maxXOffset;
                    }
                    int offset = yOffset * width + xOffset;
                    int row = 0;
                    // min starts at 255 and max at 0, so the first pixel read sets both.
                    int min = 255;
                    int sum = 0;
                    int max = 0;
                    while (row < 8) {
                        for (int column = 0; column < 8; column++) {
                            int pixel = matrix[offset + column] & 0xff;
                            sum += pixel;
                            if (pixel < min) {
                                min = pixel;
                            }
                            if (pixel > max) {
                                max = pixel;
                            }
                        }
                        // Once the spread passes 24, min and max no longer matter, so the
                        // remaining rows only add to the sum. The inner loop leaves row at 8,
                        // which ends the outer loop.
                        if (max - min > 24) {
                            // contrast found, only the sum of the remaining rows is needed
                            while (true) {
                                row++;
                                offset += width;
                                if (row >= 8) {
                                    break;
                                }
                                for (int column = 0; column < 8; column++) {
                                    sum += matrix[offset + column] & 0xff;
                                }
                            }
                        }
                        row++;
                        offset += width;
                    }
                    // The sum of 64 pixels shifted right by 6 gives their mean.
                    int average = sum >> 6;
                    // A low-contrast block is treated as background. Its black point becomes half
                    // its minimum, unless the neighbours suggest a higher one.
                    if (max - min <= 24) {
                        average = min / 2;
                        if (y > 0 && x > 0) {
                            int[] previousRow = blackPoints[y - 1];
                            int above = previousRow[x];
                            int[] currentRow = blackPoints[y];
                            int left = x - 1;
                            // The weighted mean counts the left block twice. For example, left
                            // 100, above 80 and upper-left 60 give (200+80+60)/4 = 85. A block
                            // with min 70 then gets 85 instead of 35.
                            int neighborAverage = (currentRow[left] * 2 + above + previousRow[left]) / 4;
                            if (min < neighborAverage) {
                                average = neighborAverage;
                            }
                        }
                    }
                    blackPoints[y][x] = average;
                }
            }
            // second pass: threshold each block by the 5x5 average of its neighbors
            BitMatrix result = new BitMatrix(width, height);
            for (int y = 0; y < subHeight; y++) {
                int yOffset = y << 3;
                if (yOffset > maxYOffset) {
                    yOffset = maxYOffset;
                }
                // The window centre is clamped to the range [2, subHeight-3], so rows top-2
                // through top+2 always exist. Edge blocks reuse the nearest full window.
                int top = y < 2 ? 2 : Math.min(y, subHeight - 3);
                for (int x = 0; x < subWidth; x++) {
                    int xOffset = x << 3;
                    if (xOffset > maxXOffset) {
                        xOffset = maxXOffset;
                    }
                    int maxLeft = subWidth - 3;
                    int left;
                    if (x < 2) {
                        left = 2;
                    } else {
                        left = Math.min(x, maxLeft);
                    }
                    int sum = 0;
                    for (int z = -2; z <= 2; z++) {
                        int[] blackRow = blackPoints[top + z];
                        sum = blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] + blackRow[left + 2] + sum;
                    }
                    // The mean of the 25 black points becomes the threshold for every pixel in
                    // this block.
                    int threshold = sum / 25;
                    int offset = yOffset * width + xOffset;
                    int row = 0;
                    while (row < 8) {
                        for (int column = 0; column < 8; column++) {
                            // Pixels at or below the threshold are set, which marks them as black.
                            if ((matrix[offset + column] & 0xff) <= threshold) {
                                result.set(xOffset + column, yOffset + row);
                            }
                        }
                        row++;
                        offset += width;
                    }
                }
            }
            this.bitMatrix = result;
        } else {
            // The parent computes and returns the matrix here. It is still stored, so the cache
            // covers small images as well.
            this.bitMatrix = super.getBlackMatrix();
        }
        return this.bitMatrix;
    }
}
