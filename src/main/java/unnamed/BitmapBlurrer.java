/*
 * Contract for a bitmap blurring helper: it blurs a bitmap by a radius, renders output onto a
 * canvas and handles its own lifecycle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

public interface BitmapBlurrer {

    void reset();

    void render(@NonNull Canvas canvas, @NonNull Bitmap output);

    void release();

    void destroy();

    Bitmap blur(@NonNull Bitmap bitmap, @NonNull float blurRadius);

    @NonNull
    Bitmap.Config getConfig();
}
