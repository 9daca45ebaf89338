/*
 * Confirms a candidate centre of a light-dark-light run found on a horizontal BitMatrix scan by
 * repeating the run check vertically through the candidate's column. It then either merges the
 * candidate with a nearby stored centre or records it as new and reports it to the optional
 * callback. handlePossibleCenter reuses stateCount as scratch space and appends to
 * possibleCenters, so calls on one instance share state and must not overlap.
 */
package unnamed;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Iterator;

public final class FinderPatternFinder {
  public final BitMatrix image;
  /**
   * Grows by one each time a confirmed candidate matches no stored centre; nothing here clears it.
   */
  public final ArrayList possibleCenters;
  public final int startX;
  public final int startY;
  public final int width;
  public final int height;
  public final float moduleSize;
  /**
   * Scratch counts for the vertical pass: the unset run above, the set run through the centre, and
   * the unset run below.
   */
  public final int[] stateCount;
  public final ResultPointCallback callback;
  
  public FinderPatternFinder(BitMatrix image, int startX, int startY, int width, int height, float moduleSize, ResultPointCallback callback)
  {
    this.image = image;
    this.possibleCenters = new ArrayList<>(5);
    this.startX = startX;
    this.startY = startY;
    this.width = width;
    this.height = height;
    this.moduleSize = moduleSize;
    this.stateCount = new int[3];
    this.callback = callback;
  }
  
  // Every count must lie within half a module of the expected module size.
  public final boolean matchesModuleSize(int[] counts)
  {
    // With moduleSize 4 the bound is 2, so each count must be 3, 4 or 5; a count of 2 or 6 fails
    // because the test is strict.
    float size = this.moduleSize;
    float maxVariance = size / 2.0F;
    for (int i = 0; i < 3; i++) {
      if (Math.abs(size - counts[i]) >= maxVariance) {
        return false;
      }
    }
    return true;
  }
  
  public final Point3Scaled handlePossibleCenter(int startRow, int endColumn, int[] counts)
  {
    BitMatrix bitMatrix = this.image;
    int total = counts[0] + counts[1] + counts[2];
    // Middle of the set run: with endColumn 20 and counts {4,5,4}, the column is 20 - 4 - 2.5 =
    // 13.5.
    float centerColumn = endColumn - counts[2] - counts[1] / 2.0F;
    int column = (int)centerColumn;
    // Any vertical run longer than twice the horizontal set run stops the walk and rejects the
    // candidate.
    int maxCount = counts[1] * 2;
    int maxRow = bitMatrix.getHeight();
    int[] crossCounts = this.stateCount;
    crossCounts[0] = 0;
    crossCounts[1] = 0;
    crossCounts[2] = 0;
    // Cross-check vertically: walk up from the start row, then down from the row below it.
    int row;
    for (row = startRow; (row >= 0) && (bitMatrix.get(column, row)) && (crossCounts[1] <= maxCount); row--) {
      crossCounts[1] += 1;
    }
    float centerRow;
    // Reaching the top edge inside the set run rejects the candidate.
    if ((row >= 0) && (crossCounts[1] <= maxCount))
    {
      for (; (row >= 0) && (!bitMatrix.get(column, row)) && (crossCounts[0] <= maxCount); row--) {
        crossCounts[0] += 1;
      }
      if (crossCounts[0] <= maxCount)
      {
        // Restarts one row below startRow so the start pixel is counted only once; reaching the
        // bottom edge inside the set run rejects the candidate.
        for (row = startRow + 1; (row < maxRow) && (bitMatrix.get(column, row)) && (crossCounts[1] <= maxCount); row++) {
          crossCounts[1] += 1;
        }
        if ((row != maxRow) && (crossCounts[1] <= maxCount))
        {
          for (; (row < maxRow) && (!bitMatrix.get(column, row)) && (crossCounts[2] <= maxCount); row++) {
            crossCounts[2] += 1;
          }
          if (crossCounts[2] <= maxCount)
          {
            int crossTotal = crossCounts[0] + crossCounts[1] + crossCounts[2];
            // The vertical total must differ from the horizontal total by under 40%: a total of 13
            // allows a difference of up to 5, since 5*5=25 < 26 but 6*5=30 is not.
            if ((Math.abs(crossTotal - total) * 5 < total * 2) && (matchesModuleSize(crossCounts))) {
              centerRow = row - crossCounts[2] - crossCounts[1] / 2.0F;
            } else {
              centerRow = Float.NaN;
            }
          }
          else
          {
            centerRow = Float.NaN;
          }
        }
        else
        {
          centerRow = Float.NaN;
        }
      }
      else
      {
        centerRow = Float.NaN;
      }
    }
    else
    {
      centerRow = Float.NaN;
    }
    if (!Float.isNaN(centerRow))
    {
      // Average horizontal run length, used both as the match radius and as the size of a new
      // point.
      float estimatedSize = (counts[0] + counts[1] + counts[2]) / 3.0F;
      ArrayList localList = this.possibleCenters;
      for (Iterator iterator = localList.iterator(); iterator.hasNext();)
      {
        Point3Scaled center = (Point3Scaled)iterator.next();
        boolean matches;
        if ((Math.abs(centerRow - center.getY()) <= estimatedSize) && (Math.abs(centerColumn - center.getX()) <= estimatedSize))
        {
          float sizeDiff = Math.abs(estimatedSize - center.alpha);
          // Sizes match when they differ by at most one pixel or by no more than the stored size.
          if ((sizeDiff <= 1.0F) || (sizeDiff <= center.alpha)) {
            matches = true;
          } else {
            matches = false;
          }
        }
        else
        {
          matches = false;
        }
        if (matches)
        {
          // Returns the average of position and size; the stored entry itself is left unchanged.
          return new Point3Scaled((center.getX() + centerColumn) / 2.0F, (center.getY() + centerRow) / 2.0F, (center.alpha + estimatedSize) / 2.0F);
        }
      }
      Point3Scaled point = new Point3Scaled(centerColumn, centerRow, estimatedSize);
      localList.add(point);
      ResultPointCallback resultCallback = this.callback;
      if (resultCallback != null) {
        resultCallback.foundPossibleResultPoint(point);
      }
    }
    // Null means no merge happened: the candidate either failed the vertical check or was added as
    // a new centre.
    return null;
  }
}
