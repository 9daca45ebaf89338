/*
 * Keeps a count and a byte total of registered bitmaps, with a maximum size and count fixed at
 * construction. It also supplies a releaser that unregisters a bitmap and then recycles it. The
 * releaser and removeBitmap share bitmapCount and totalSize, and every change to them happens
 * under the instance lock.
 */
package unnamed;

import android.graphics.Bitmap;

import com.facebook.common.references.ResourceReleaser;
import com.facebook.imageutils.BitmapUtil;

public final class BitmapPool
{
  public final int maxCount;
  public int bitmapCount;
  public final int maxSize;
  public final ResourceReleaser releaser;
  public long totalSize;
  
  public BitmapPool(int paramInt1, int paramInt2)
  {
    // Both limits are checked to be positive before any field is set; the first argument becomes
    // maxSize and the second maxCount.
    PushUtils.checkNotFalse(paramInt1 > 0);
    PushUtils.checkNotFalse(paramInt2 > 0);
    maxSize = paramInt1;
    maxCount = paramInt2;
    // Unregisters the bitmap, then frees its memory
    releaser = new ResourceReleaser()
    {
      @Override
      public final void release(Object paramObject)
      {
        Bitmap bitmap = (Bitmap) paramObject;
        try
        {
          // Because recycle sits in the finally block, the bitmap's memory is freed even when
          // removeBitmap throws and the counters stay unchanged.
          BitmapPool.this.removeBitmap(bitmap);
        }
        finally
        {
          bitmap.recycle();
        }
      }
    };
  }
  
  public final synchronized void removeBitmap(Bitmap paramBitmap)
  {
    // The size is measured before the checks. Removal needs at least one registered bitmap and a
    // size no larger than totalSize: removing 4096 bytes when totalSize is 1024 throws and changes
    // neither counter.
    int i = BitmapUtil.getSizeInBytes(paramBitmap);
    PushUtils.checkArgument(bitmapCount > 0, "No bitmaps registered.");
    long l = i;
    boolean bool;
    if (l <= totalSize) {
      bool = true;
    } else {
      bool = false;
    }
    if (!bool) {
      throw new IllegalArgumentException(PushUtils.formatMessage("Bitmap size bigger than the total registered size: %d, %d", new Object[] { Integer.valueOf(i), Long.valueOf(totalSize) }));
    }
    totalSize -= l;
    bitmapCount -= 1;
  }
  
  public final synchronized int getMaxCount()
  {
    return maxCount;
  }
}
