package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Draws a bitmap into another through a matrix, and scales a bitmap to fit inside a size.
 */
public final class BitmapFitter {
    public static final Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    private BitmapFitter() {
    }

    public static void fit(Bitmap source, Bitmap target, Matrix matrix) {
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(source, matrix, paint);
        canvas.setBitmap(null);
    }

    /**
     * Scales source down or up, keeping its aspect ratio, until it fits inside width x height.
     */
    public static Bitmap fit(BitmapPool2 pool, Bitmap source, int width, int height) {
        if (source.getWidth() == width && source.getHeight() == height) {
            return source;
        }
        float scale = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
        int targetWidth = Math.round(scale * source.getWidth());
        int targetHeight = Math.round(scale * source.getHeight());
        if (source.getWidth() == targetWidth && source.getHeight() == targetHeight) {
            return source;
        }
        Bitmap target = pool.get(targetWidth, targetHeight, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        target.setHasAlpha(source.hasAlpha());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        fit(source, target, matrix);
        return target;
    }
}
