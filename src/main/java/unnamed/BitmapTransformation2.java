package unnamed;

import android.graphics.Bitmap;

public interface BitmapTransformation2 {
    CloseableReference2<Bitmap> transform(Bitmap bitmap, BitmapCreator bitmapCreator);

    ContentUriFilter getCacheKey();

    String getName();
}
