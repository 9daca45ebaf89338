package unnamed;

import android.graphics.Paint;

/**
 * A utility class for using with Bitmaps and graphics in general.
 */
@SuppressWarnings("unused")
public final class ExifUtils {
    /** A paint with anti-aliasing and bitmap filtering enabled. */
    public static final Paint sharedPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /** Image MIME types. */
    public static final String[] imageMimeTypes = new String[]{
            "image/jpeg",
            "image/webp",
            "image/heic",
            "image/heif"};
}
