/*
 * Holds parallel arrays of stop positions and colors. It resamples them at new positions,
 * producing a new instance whose colors are blended from the neighbouring original stops.
 */
package unnamed;

import java.util.Arrays;

public final class ColorStops {
    public final float[] positions;
    public final int[] colors;

    public ColorStops(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    // Resamples the colors at the given positions, interpolating between neighbouring stops
    public final ColorStops interpolate(float[] newPositions) {
        int[] newColors = new int[newPositions.length];
        int i = 0;
        while (i < newPositions.length) {
            float position = newPositions[i];
            float[] fArr = this.positions;
            // binarySearch needs positions sorted ascending; a miss returns minus the insertion
            // point minus one, which is decoded below.
            int index = Arrays.binarySearch(fArr, position);
            int[] newColorsArray = this.colors;
            if (index >= 0) {
                newColors[i] = newColorsArray[index];
            } else {
                int binarySearch = -(index + 1);
                // Positions before the first stop or past the last take that end color instead of
                // extrapolating.
                if (binarySearch == 0) {
                    newColors[i] = newColorsArray[0];
                } else if (binarySearch >= newColorsArray.length) {
                    newColors[i] = newColorsArray[newColorsArray.length - 1];
                } else {
                    // Blend fraction: with stops at 0.2 and 0.6, position 0.3 gives (0.3 - 0.2) /
                    // 0.4 = 0.25 of the way toward the upper color.
                    float positionRange = fArr[binarySearch] - fArr[binarySearch - 1];
                    newColors[i] = MathUtils.lerpInt((position - fArr[binarySearch - 1]) / positionRange, newColorsArray[binarySearch - 1], newColorsArray[binarySearch]);
                }
            }
            i++;
        }
        return new ColorStops(newPositions, newColors);
    }
}
