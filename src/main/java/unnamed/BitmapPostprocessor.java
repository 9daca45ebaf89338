package unnamed;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;

public interface BitmapPostprocessor {
    CloseableReference<Bitmap> transform(Bitmap bitmap, BitmapCreator bitmapCreator);

    ContentUriFilter getCacheKey();

    String getName();
}
