/*
 * Bitmap pool contract: get and getDirty return a non-null bitmap for two integer sizes and a
 * Bitmap.Config, put hands a bitmap to the pool, and trimMemory and clearMemory are its
 * memory-release hooks.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public abstract interface BitmapPool2
{
  public abstract void trimMemory(int paramInt);
  
  public abstract void clearMemory();
  
  @NonNull
  public abstract Bitmap get(int paramInt1, int paramInt2, Bitmap.Config paramConfig);
  
  public abstract void put(Bitmap paramBitmap);
  
  @NonNull
  public abstract Bitmap getDirty(int paramInt1, int paramInt2, Bitmap.Config paramConfig);
}
