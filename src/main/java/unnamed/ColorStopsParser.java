/*
 * Parses a flat list of numbers into gradient color stops, optionally blended with separate
 * opacity stops. The first colorCount groups of four values are position, red, green and blue in
 * the 0 to 1 range, and any values after them are pairs of position and opacity. Without opacity
 * pairs the color stops are returned as parsed; otherwise both position lists are merged and each
 * merged position gets a color and alpha from its neighbouring stops. colorCount is state kept
 * across calls: once resolved from -1 or forced to 2 it stays that way for later parses.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class ColorStopsParser implements ScalarOperation {
    /**
     * Number of color stops to read, or -1 to derive it from the value count; parse overwrites it.
     */
    public int colorCount;

    public ColorStopsParser(int initialColorCount) {
        this.colorCount = initialColorCount;
    }

    @Override
    public final Object parse(ValueSource reader, float scaleFactor) throws IOException {
        float[] positions;
        // Values may come wrapped in an array or as a bare sequence; the array is opened and
        // closed only in the first case.
        boolean isArray = reader.peekKind() == 1;
        if (isArray) {
            reader.openArray();
        }
        ArrayList rawValues = new ArrayList();
        while (reader.hasMore()) {
            rawValues.add(Float.valueOf((float) reader.readDouble()));
        }
        // A single stop of four values starting at 1.0 becomes two identical stops at 0 and 1,
        // e.g. [1, 0.2, 0.4, 0.6] turns into [0, 0.2, 0.4, 0.6, 1, 0.2, 0.4, 0.6].
        if (rawValues.size() == 4 && ((Float) rawValues.get(0)).floatValue() == 1.0f) {
            rawValues.set(0, Float.valueOf(0.0f));
            rawValues.add(Float.valueOf(1.0f));
            rawValues.add((Float) rawValues.get(1));
            rawValues.add((Float) rawValues.get(2));
            rawValues.add((Float) rawValues.get(3));
            this.colorCount = 2;
        }
        if (isArray) {
            reader.closeArray();
        }
        if (this.colorCount == -1) {
            // Integer division drops a remainder, e.g. 10 values give 2 color stops and leave 2
            // values for one opacity pair.
            this.colorCount = rawValues.size() / 4;
        }
        int count = this.colorCount;
        float[] colorPositions = new float[count];
        int[] colors = new int[count];
        int r = 0;
        int g = 0;
        int b = 0;
        for (int i = 0; i < this.colorCount * 4; i++) {
            int stop = i / 4;
            double value = ((Float) rawValues.get(i)).floatValue();
            switch (i % 4) {
                case 0:
                    // Positions must rise strictly for the binary searches below; a stop not above
                    // its predecessor is moved to its own value plus 0.01, e.g. 0.5 after 0.5
                    // becomes 0.51.
                    if (stop > 0) {
                        float previous = colorPositions[stop - 1];
                        float current = (float) value;
                        if (previous >= current) {
                            colorPositions[stop] = current + 0.01f;
                            break;
                        } else {
                            colorPositions[stop] = (float) value;
                            break;
                        }
                    } else {
                        colorPositions[stop] = (float) value;
                        break;
                    }
                case 1:
                    // Channels are scaled and truncated, e.g. 0.5 gives 127; r and g carry over
                    // until the blue value completes the fully opaque color of this stop.
                    r = (int) (value * 255.0d);
                    break;
                case 2:
                    g = (int) (value * 255.0d);
                    break;
                case 3:
                    b = (int) (value * 255.0d);
                    colors[stop] = Color.argb(255, r, g, b);
                    break;
            }
        }
        ColorStops colorStops = new ColorStops(colorPositions, colors);
        // Leftover values are opacity pairs; the start index colorCount * 4 is even, so even
        // indices are positions and odd ones opacities.
        if (rawValues.size() > this.colorCount * 4) {
            int size = (rawValues.size() - (this.colorCount * 4)) / 2;
            float[] opacityPositions = new float[size];
            float[] opacities = new float[size];
            int opacityStop = 0;
            for (int i = this.colorCount * 4; i < rawValues.size(); i++) {
                if (i % 2 == 0) {
                    opacityPositions[opacityStop] = (Float) rawValues.get(i);
                } else {
                    opacities[opacityStop] = (Float) rawValues.get(i);
                    opacityStop++;
                }
            }
            float[] stopPositions = colorStops.positions;
            if (stopPositions.length == 0) {
                positions = opacityPositions;
            } else if (opacityPositions.length == 0) {
                positions = stopPositions;
            } else {
                // Merge both sorted position lists, counting positions present in both
                int length = stopPositions.length + opacityPositions.length;
                float[] merged = new float[length];
                int duplicates = 0;
                int colorIndex = 0;
                int opacityIndex = 0;
                for (int i = 0; i < length; i++) {
                    float colorPosition = colorIndex < stopPositions.length ? stopPositions[colorIndex] : Float.NaN;
                    float opacityPosition = opacityIndex < opacityPositions.length ? opacityPositions[opacityIndex] : Float.NaN;
                    // NaN marks an exhausted list; every comparison with NaN is false, so the
                    // value from the other list is taken.
                    if (Float.isNaN(opacityPosition) || colorPosition < opacityPosition) {
                        merged[i] = colorPosition;
                        colorIndex++;
                    } else if (Float.isNaN(colorPosition) || opacityPosition < colorPosition) {
                        merged[i] = opacityPosition;
                        opacityIndex++;
                    } else {
                        merged[i] = colorPosition;
                        colorIndex++;
                        opacityIndex++;
                        duplicates++;
                    }
                }
                // Cutting the duplicate count off the end removes the NaN slots filled after both
                // lists run out, e.g. colors at [0, 0.5, 1] and opacities at [0, 1] fill [0, 0.5,
                // 1, NaN, NaN] and keep [0, 0.5, 1].
                positions = duplicates == 0 ? merged : Arrays.copyOf(merged, length - duplicates);
            }
            int[] mergedColors = new int[positions.length];
            for (int i = 0; i < positions.length; i++) {
                float position = positions[i];
                int colorIndex = Arrays.binarySearch(colorPositions, position);
                int opacityIndex = Arrays.binarySearch(opacityPositions, position);
                int[] stopColors = colorStops.colors;
                // Taken when the position is a color stop and the opacity search misses or hits
                // index 0; the stop keeps its RGB and only alpha is derived.
                if (colorIndex >= 0 && opacityIndex <= 0) {
                    int baseColor = stopColors[colorIndex];
                    int alpha;
                    // With fewer than two opacity stops, or at or before the first one, the first
                    // opacity applies.
                    if (size < 2 || position <= opacityPositions[0]) {
                        alpha = (int) (opacities[0] * 255.0f);
                    } else {
                        int stop = 1;
                        while (true) {
                            if (stop >= size) {
                                throw new IllegalArgumentException("Unreachable code.");
                            }
                            float stopPosition = opacityPositions[stop];
                            // Advances to the first opacity stop at or after the position,
                            // stopping at the last one.
                            if (stopPosition < position && stop != size - 1) {
                                stop++;
                                continue;
                            }
                            // At or past that stop its opacity is used directly; otherwise alpha
                            // is interpolated linearly, e.g. opacity 1 at 0 and 0.5 at 1 give 0.75
                            // * 255, truncated to 191, at position 0.5.
                            if (stopPosition <= position) {
                                alpha = (int) (opacities[stop] * 255.0f);
                            } else {
                                float previousPosition = opacityPositions[stop - 1];
                                float previousOpacity = opacities[stop - 1];
                                float stopOpacity = opacities[stop];
                                alpha = (int) (((stopOpacity - previousOpacity) * ((position - previousPosition) / (stopPosition - previousPosition)) + previousOpacity) * 255.0f);
                            }
                            break;
                        }
                    }
                    mergedColors[i] = Color.argb(alpha, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
                } else {
                    // A miss becomes the insertion point, the index of the first opacity stop
                    // above the position.
                    if (opacityIndex < 0) {
                        opacityIndex = -(opacityIndex + 1);
                    }
                    float opacity = opacities[opacityIndex];
                    int color;
                    // With one color stop, or exactly at the first stop, that color's RGB is used
                    // with the opacity.
                    if (stopColors.length < 2 || position == colorPositions[0]) {
                        color = Color.argb((int) (opacity * 255.0f), Color.red(stopColors[0]), Color.green(stopColors[0]), Color.blue(stopColors[0]));
                    } else {
                        int stop = 1;
                        while (true) {
                            if (stop >= count) {
                                throw new IllegalArgumentException("Unreachable code.");
                            }
                            float stopPosition = colorPositions[stop];
                            // Past the last color stop, the last segment is used and the fraction
                            // is capped at 1.
                            if (stopPosition < position && stop != count - 1) {
                                stop++;
                                continue;
                            }
                            // The fraction is the share of the way from the previous color stop,
                            // e.g. 0.25 for position 0.25 between stops at 0 and 1; it goes with
                            // both end colors to MathUtils.interpolate for each channel.
                            float previousPosition = colorPositions[stop - 1];
                            float fraction = Math.min(1.0f, (position - previousPosition) / (stopPosition - previousPosition));
                            int endColor = stopColors[stop];
                            int startColor = stopColors[stop - 1];
                            color = Color.argb((int) (opacity * 255.0f), MathUtils.interpolate(fraction, Color.red(startColor), Color.red(endColor)), MathUtils.interpolate(fraction, Color.green(startColor), Color.green(endColor)), MathUtils.interpolate(fraction, Color.blue(startColor), Color.blue(endColor)));
                            break;
                        }
                    }
                    mergedColors[i] = color;
                }
            }
            // Positions and colors stay index-aligned, one color per merged position.
            return new ColorStops(positions, mergedColors);
        }
        return colorStops;
    }
}
