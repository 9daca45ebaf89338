/*
 * Helpers for Coil image loading: shared bitmap config and empty-header constants, quiet closing,
 * a MIME type lookup from a URL, one request manager per View kept in a view tag, and mapping a
 * size dimension to pixels or an unbounded sentinel.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.dorbebex.research.R;

import coil.size.Dimension;

import java.io.Closeable;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

import okhttp3.Headers;

public final class ImageLoadUtils {
    public static final Bitmap.Config[] VALID_BITMAP_CONFIGS = {Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16};
    public static final Bitmap.Config HARDWARE_BITMAP_CONFIG = Bitmap.Config.HARDWARE;
    public static final Headers EMPTY_HEADERS = new Headers.Builder().build();

    public static final void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        }
        catch (RuntimeException runtimeException) {
            // Runtime exceptions from close still propagate, and only checked exceptions are
            // swallowed.
            throw runtimeException;
        }
        catch (Exception exception) {
            // other close failures are ignored
        }
    }

    public static final String getMimeType(MimeTypeMap mimeTypeMap, String url) {
        // A null or whitespace-only URL returns null without consulting the MimeTypeMap.
        if (url == null || StringsKt.isBlank(url)) {
            return null;
        }
        return mimeTypeMap.getMimeTypeFromExtension(StringsKt.L(StringsKt.M(StringsKt.R(StringsKt.R(url, '#'), '?'), '/')));
    }

    public static final ViewRequestManager getRequestManager(View view) {
        Object tag = view.getTag(R.id.coil_request_manager);
        ViewRequestManager manager = tag instanceof ViewRequestManager ? (ViewRequestManager)tag : null;
        if (manager == null) {
            // Double-checked under the view's lock, so two threads cannot both create and register
            // a manager for the same view.
            synchronized (view) {
                Object currentTag = view.getTag(R.id.coil_request_manager);
                ViewRequestManager existing = currentTag instanceof ViewRequestManager ? (ViewRequestManager)currentTag : null;
                if (existing == null) {
                    manager = new ViewRequestManager(view);
                    view.addOnAttachStateChangeListener(manager);
                    view.setTag(R.id.coil_request_manager, manager);
                } else {
                    manager = existing;
                }
            }
        }
        return manager;
    }

    public static final int getSizeDimension(Dimension size2, SizeScale scale) {
        if (size2 instanceof Dimension.Pixels) {
            return ((Dimension.Pixels)size2).px;
        }
        // A non-pixel dimension is resolved by scale: ordinal 0 gives Integer.MIN_VALUE, ordinal 1
        // gives Integer.MAX_VALUE, and any other ordinal throws NoWhenBranchMatchedException.
        int ordinal = scale.ordinal();
        if (ordinal == 0) {
            return Integer.MIN_VALUE;
        }
        if (ordinal != 1) throw new NoWhenBranchMatchedException();
        return Integer.MAX_VALUE;
    }
}
