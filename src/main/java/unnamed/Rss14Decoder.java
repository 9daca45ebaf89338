/*
 * Decodes two-half barcodes one row at a time. decodePair finds a finder pattern with
 * findFinderPattern, builds it with constructPattern and reads the outer and inner characters
 * beside it with decodeDataCharacter, and the right half is read by reversing the row. Halves
 * build up in leftPairs and rightPairs across calls until reset(). A result comes only from a left
 * and right half whose counts both exceed 1 and whose checksums agree.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

/**
 * RSS-14 条码行解码器
 */
public final class Rss14Decoder extends RssReaderBase {

    public static final int[] OUTSIDE_EVEN_TOTAL_SUBSET = new int[]{1, 10, 34, 70, 126};
    public static final int[] INSIDE_ODD_TOTAL_SUBSET = new int[]{4, 20, 48, 81};
    public static final int[] OUTSIDE_GSUM = new int[]{0, 161, 961, 2015, 2715};
    public static final int[] INSIDE_GSUM = new int[]{0, 336, 1036, 1516};
    public static final int[] OUTSIDE_ODD_WIDEST = new int[]{8, 6, 4, 3, 1};
    public static final int[] INSIDE_ODD_WIDEST = new int[]{2, 4, 6, 8};

    /**
     * Candidate halves gathered across decodeRow calls; each entry's index counts repeat
     * sightings.
     */
    public final ArrayList leftPairs = new ArrayList();
    public final ArrayList rightPairs = new ArrayList();

    /**
     * A null pair is ignored. A pair matching an existing value bumps the first such entry's index
     * instead of being added, so each value has at most one entry.
     */
    public static void addOrIncrement(ArrayList arrayList, ProgressTarget pair) {
        if (pair == null) {
            return;
        }
        boolean found = false;
        Iterator<ProgressTarget> it = arrayList.iterator();
        while (it.hasNext()) {
            ProgressTarget other = (ProgressTarget) it.next();
            if (other.value == pair.value) {
                other.index++;
                found = true;
                break;
            }
        }
        if (!found) {
            arrayList.add(pair);
        }
    }

    public static final int[][] FINDER_PATTERNS = new int[][]{new int[]{3, 8, 2, 1}, new int[]{3, 5, 5, 1}, new int[]{3, 3, 7, 1}, new int[]{3, 1, 9, 1}, new int[]{2, 7, 4, 1}, new int[]{2, 5, 6, 1}, new int[]{2, 3, 8, 1}, new int[]{1, 5, 7, 1}, new int[]{1, 3, 9, 1}};

    @Override
    public ScanResult decodeRow(int rowNumber, DecodeContext row, Map<DecodeHintType, ?> hints)
        throws NotFoundException {
        addOrIncrement(leftPairs, decodePair(row, false, rowNumber, hints));
        // Reversing lets the same left-to-right search find the right half, and the second reverse
        // restores the caller's row.
        row.reverse();
        addOrIncrement(rightPairs, decodePair(row, true, rowNumber, hints));
        row.reverse();
        for (ProgressTarget left : (ArrayList<ProgressTarget>) leftPairs) {
            // Only halves whose index exceeds 1 are paired, so a single sighting of a half cannot
            // produce a result.
            if (left.index > 1) {
                for (ProgressTarget right : (ArrayList<ProgressTarget>) rightPairs) {
                    if (right.index > 1) {
                        int checkCharacter = left.checksumPortion + 16 * right.checksumPortion;
                        // For example, left 8 and right 1 give 73, which both adjustments below
                        // reduce to 71, while left 0 and right 5 give 5, which stays 5.
                        int checkCharacterValue = left.owner.value * 9 + right.owner.value;
                        if (checkCharacterValue > 72) {
                            checkCharacterValue--;
                        }
                        if (checkCharacterValue > 8) {
                            checkCharacterValue--;
                        }
                        // The weighted checksum parts, taken modulo 79, must equal the adjusted
                        // finder value, or else the next pair is tried.
                        if (checkCharacter % 79 == checkCharacterValue) {
                            // The L suffix makes the multiplication run in long, so the combined
                            // number is not truncated to int.
                            long resultString = left.value * 4537077L + right.value;
                            StringBuilder buffer = new StringBuilder(String.valueOf(resultString));
                            // Left-pads to 13 digits, so 12345 becomes 0000000012345.
                            for (int i = 13 - buffer.length(); i > 0; i--) {
                                buffer.insert(0, '0');
                            }
                            int checkDigit = 0;
                            // Digits at even positions, counting from 0, are tripled before
                            // summing.
                            for (int i = 0; i < 13; i++) {
                                int digit = buffer.charAt(i) - '0';
                                if ((i & 0x01) == 0) {
                                    digit *= 3;
                                }
                                checkDigit += digit;
                            }
                            // A weighted sum of 87 gives 10 - 7 = 3, while a sum of 90 gives 10,
                            // which becomes 0, so the appended digit is always 0 to 9.
                            checkDigit = 10 - (checkDigit % 10);
                            if (checkDigit == 10) {
                                checkDigit = 0;
                            }
                            buffer.append(checkDigit);
                            PointBase[] leftPoints = left.owner.resultPoints;
                            PointBase[] rightPoints = right.owner.resultPoints;
                            ScanResult result = new ScanResult(
                                buffer.toString(),
                                null,
                                new PointBase[]{
                                    leftPoints[0],
                                    leftPoints[1],
                                    rightPoints[0],
                                    rightPoints[1],
                                },
                                BarcodeFormat.RSS_14);
                            result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]e0");
                            return result;
                        }
                    }
                }
            }
        }
        throw NotFoundException.getInstance();
    }

    /**
     * Measures the data character beside a finder and rounds each element to whole modules. It
     * then repairs the odd and even sums where they break the expected range or parity, and turns
     * the counts into a value and a checksum part. Any case it cannot repair throws
     * NotFoundException.
     */
    public DataCharacter decodeDataCharacter(DecodeContext row, FinderPattern pattern, boolean outsideChar)
        throws NotFoundException {
        int[] counters = this.dataCounters;
        Arrays.fill(counters, 0);
        // Outer characters are recorded forward from the finder's start. Inner ones are recorded
        // backwards from its end and then reversed in place, so both come out in the same element
        // order.
        if (outsideChar) {
            PatternRecorder.record(pattern.startEnd[0], row, counters);
        } else {
            PatternRecorder.recordReverse(pattern.startEnd[1], row, counters);
            int start = 0;
            for (int end = counters.length - 1; start < end; start++, end--) {
                int temp = counters[start];
                counters[start] = counters[end];
                counters[end] = temp;
            }
        }
        // Gives one module width: outer characters span 16 modules and inner ones 15, so 64 outer
        // pixels give 4 pixels per module.
        float elementWidth = (float) AccountLogger.sum(counters) / (outsideChar ? 16 : 15);

        float[] oddRoundingErrors = this.oddRoundingErrors;
        float[] evenRoundingErrors = this.evenRoundingErrors;
        int[] oddCounts = this.oddCounts;
        int[] evenCounts = this.evenCounts;

        for (int i = 0; i < counters.length; i++) {
            float value = counters[i] / elementWidth;
            // Rounds to the nearest module count, clamped to 1 through 8. For example, 11 pixels
            // at 4 per module gives 2.75, so the count is 3 and a rounding error of -0.25 is kept.
            int count = (int) (value + 0.5f);
            if (count < 1) {
                count = 1;
            } else if (count > 8) {
                count = 8;
            }
            int offset = i / 2;
            if ((i & 0x01) == 0) {
                evenCounts[offset] = count;
                evenRoundingErrors[offset] = value - count;
            } else {
                oddCounts[offset] = count;
                oddRoundingErrors[offset] = value - count;
            }
        }

        int evenSum = AccountLogger.sum(evenCounts);
        int oddSum = AccountLogger.sum(oddCounts);
        boolean evenParityBad = false;
        boolean oddParityBad = false;
        boolean evenParityAdjust = false;
        boolean oddParityAdjust = false;
        // Outside, both sums must lie in 4 to 12. Inside, the even sum must lie in 5 to 11 and the
        // odd sum in 4 to 10. Too high flags a decrement, and too low flags an increment.
        if (outsideChar) {
            if (evenSum > 12) {
                evenParityBad = true;
            } else if (evenSum < 4) {
                evenParityAdjust = true;
            }
            if (oddSum > 12) {
                oddParityBad = true;
            } else if (oddSum < 4) {
                oddParityAdjust = true;
            }
        } else {
            if (evenSum > 11) {
                evenParityBad = true;
            } else if (evenSum < 5) {
                evenParityAdjust = true;
            }
            if (oddSum > 10) {
                oddParityBad = true;
            } else if (oddSum < 4) {
                oddParityAdjust = true;
            }
        }
        // How many modules the rounded counts are off from the expected total; for example, outer
        // sums of 9 and 8 give 9 + 8 - 16 = 1.
        int checksumPortion = evenSum + oddSum - (outsideChar ? 16 : 15);
        // A flag is true when its sum has the wrong parity. Outside, both sums must be even;
        // inside, the even sum must be odd and the odd sum even.
        boolean evenChecksumPortionBad = (evenSum & 0x01) == (outsideChar ? 1 : 0);
        boolean oddChecksumPortionBad = (oddSum & 0x01) == 1;

        // At -1 or +1, exactly one side must have the wrong parity, and that side is raised or
        // lowered. At 0, both sides or neither must be wrong; when both are, the larger sum (the
        // even one on ties) loses a module to the other. Any other offset fails.
        switch (checksumPortion) {
            case -1:
                if (evenChecksumPortionBad) {
                    if (oddChecksumPortionBad) {
                        throw NotFoundException.getInstance();
                    }
                    evenParityAdjust = true;
                } else {
                    if (!oddChecksumPortionBad) {
                        throw NotFoundException.getInstance();
                    }
                    oddParityAdjust = true;
                }
                break;
            case 0:
                if (evenChecksumPortionBad) {
                    if (!oddChecksumPortionBad) {
                        throw NotFoundException.getInstance();
                    }
                    if (evenSum >= oddSum) {
                        oddParityAdjust = true;
                        evenParityBad = true;
                    } else {
                        evenParityAdjust = true;
                        oddParityBad = true;
                    }
                } else {
                    if (oddChecksumPortionBad) {
                        throw NotFoundException.getInstance();
                    }
                    // Nothing to do!
                }
                break;
            case 1:
                if (evenChecksumPortionBad) {
                    if (oddChecksumPortionBad) {
                        throw NotFoundException.getInstance();
                    }
                    evenParityBad = true;
                } else {
                    if (!oddChecksumPortionBad) {
                        throw NotFoundException.getInstance();
                    }
                    oddParityBad = true;
                }
                break;
            default:
                throw NotFoundException.getInstance();
        }

        if (evenParityAdjust) {
            if (evenParityBad) {
                throw NotFoundException.getInstance();
            }
            RssReaderBase.increment(evenRoundingErrors, evenCounts);
        }
        if (evenParityBad) {
            RssReaderBase.decrement(evenRoundingErrors, evenCounts);
        }
        if (oddParityAdjust) {
            if (oddParityBad) {
                throw NotFoundException.getInstance();
            }
            RssReaderBase.increment(oddRoundingErrors, oddCounts);
        }
        if (oddParityBad) {
            RssReaderBase.decrement(oddRoundingErrors, oddCounts);
        }

        // Builds a base-9 number from the last element back and also totals the counts. For
        // example, counts {1, 2, 3, 4} give ((4 * 9 + 3) * 9 + 2) * 9 + 1 = 3178.
        int evenValue = 0;
        int evenTotal = 0;
        for (int i = evenCounts.length - 1; i >= 0; i--) {
            evenValue = evenValue * 9 + evenCounts[i];
            evenTotal += evenCounts[i];
        }
        int oddValue = 0;
        int oddTotal = 0;
        for (int i = oddCounts.length - 1; i >= 0; i--) {
            oddValue = oddValue * 9 + oddCounts[i];
            oddTotal += oddCounts[i];
        }
        int number = oddValue * 3 + evenValue;

        if (outsideChar) {
            if ((evenTotal & 0x01) != 0 || evenTotal > 12 || evenTotal < 4) {
                throw NotFoundException.getInstance();
            }
            // The check above keeps this in range: even totals 12, 10, 8, 6 and 4 map to groups 0
            // to 4. A total of 8 gives group 2, odd widest 4, even widest 5, subset 34 and group
            // sum 961.
            int group2 = (12 - evenTotal) / 2;
            int oddWidest = OUTSIDE_ODD_WIDEST[group2];
            int evenWidest = 9 - oddWidest;
            int vOdd = McsHelper.countSequences(evenCounts, oddWidest, false);
            int vEven = McsHelper.countSequences(oddCounts, evenWidest, true);
            int tEven = OUTSIDE_EVEN_TOTAL_SUBSET[group2];
            int gSum = OUTSIDE_GSUM[group2];
            return new DataCharacter(
                DataReporter.combine(vOdd, tEven, vEven, gSum),
                number);
        } else {
            if ((oddTotal & 0x01) != 0 || oddTotal > 10 || oddTotal < 4) {
                throw NotFoundException.getInstance();
            }
            // Odd totals 10, 8, 6 and 4 map to groups 0 to 3. A total of 6 gives group 2, odd
            // widest 6, even widest 3, subset 48 and group sum 1036.
            int group2 = (10 - oddTotal) / 2;
            int oddWidest = INSIDE_ODD_WIDEST[group2];
            int evenWidest = 9 - oddWidest;
            int vOdd = McsHelper.countSequences(evenCounts, oddWidest, true);
            int vEven = McsHelper.countSequences(oddCounts, evenWidest, false);
            int tOdd = INSIDE_ODD_TOTAL_SUBSET[group2];
            int gSum = INSIDE_GSUM[group2];
            return new DataCharacter(
                DataReporter.combine(vEven, tOdd, vOdd, gSum),
                number);
        }
    }

    /**
     * Walks left from start[0] over the preceding element of the other colour. It shifts the
     * counters right by one, dropping the last, puts that element's width first, and matches the
     * result against FINDER_PATTERNS.
     */
    public FinderPattern constructPattern(DecodeContext row, int rowNumber, boolean pattern, int[] start) throws NotFoundException {
        int end = start[1];
        int[] counters = this.finderCounters;
        boolean firstIsBlack = row.get(start[0]);
        int firstElementStart = start[0] - 1;
        while (firstElementStart >= 0 && (firstIsBlack != row.get(firstElementStart))) {
            firstElementStart--;
        }
        firstElementStart++;
        int firstCounter = start[0] - firstElementStart;
        int maxI = counters.length - 1;
        System.arraycopy(counters, 0, counters, 1, maxI);
        counters[0] = firstCounter;
        int value = RssReaderBase.parseFinderValue(counters, FINDER_PATTERNS);
        int start2 = firstElementStart;
        int end2 = end;
        // For a half found on the reversed row, positions are mirrored back, so in a 100-pixel row
        // 10 becomes 89. The raw start and end stay in reversed coordinates for reading the
        // characters.
        if (pattern) {
            start2 = row.size - 1 - start2;
            end2 = row.size - 1 - end;
        }
        return new FinderPattern(value, start2, end2, rowNumber, new int[]{firstElementStart, end});
    }

    @Override
    public void reset() {
        leftPairs.clear();
        rightPairs.clear();
    }

    /**
     * Any NotFoundException yields null, which addOrIncrement ignores, so a bad row only fails to
     * add a half.
     */
    public ProgressTarget decodePair(
        DecodeContext row, boolean right, int rowNumber,
        Map<DecodeHintType, ?> hints) {
        try {
            int[] startEnd = findFinderPattern(row, right);
            FinderPattern pattern = constructPattern(row, rowNumber, right, startEnd);
            ResultPointCallback resultPointCallback =
                hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (resultPointCallback != null) {
                int patternStart = pattern.startEnd[0];
                int patternEnd = pattern.startEnd[1];

                resultPointCallback.onPointFound();
            }
            // Decodes the data character in the pattern:
            DataCharacter outside = decodeDataCharacter(row, pattern, true);
            DataCharacter inside = decodeDataCharacter(row, pattern, false);
            // Packs the outer and inner values into one number and the checksum parts into
            // another, with the inner part weighted by 4.
            return new ProgressTarget(1597 * outside.value + inside.value, outside.checksumPortion + 4 * inside.checksumPortion, pattern);
        } catch (NotFoundException e) {
            return null;
        }
    }

    /**
     * Finds four alternating runs that isFinderPattern accepts, returning the first run's start
     * and the position just past the last run. The shared finderCounters are reset first because
     * constructPattern reads them afterwards.
     */
    public int[] findFinderPattern(DecodeContext row, boolean rightFinderPattern)
        throws NotFoundException {
        int[] counters = this.finderCounters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;

        int width = row.size;
        int rowOffset = 0;
        boolean isWhite = false;
        // Skips to the first black pixel when looking for the left finder and to the first white
        // one for the right finder.
        while (rowOffset < width) {
            isWhite = !row.get(rowOffset);
            if (rightFinderPattern == isWhite) {
                // Will encounter white first when searching for right finder pattern
                break;
            }
            rowOffset++;
        }

        int counterPosition = 0;
        int patternStart = rowOffset;
        for (int x = rowOffset; x < width; x++) {
            if (row.get(x) != isWhite) {
                counters[counterPosition]++;
            } else {
                // With four runs counted, a mismatch slides the window by two runs: the start
                // moves past the first two, and runs 3 and 4 become runs 1 and 2, so the colours
                // stay aligned.
                if (counterPosition == 3) {
                    if (RssReaderBase.isFinderPattern(counters)) {
                        return new int[]{patternStart, x};
                    }
                    patternStart += counters[0] + counters[1];
                    counters[0] = counters[2];
                    counters[1] = counters[3];
                    counters[2] = 0;
                    counters[3] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        throw NotFoundException.getInstance();
    }
}
