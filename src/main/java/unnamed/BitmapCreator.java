package unnamed;

import android.graphics.Bitmap;

public abstract class BitmapCreator {
    public abstract CloseableReference2<Bitmap> createBitmap(int width, int height, Bitmap.Config config);
}
