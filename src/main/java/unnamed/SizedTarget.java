/*
 * Base image target whose getSize always reports Integer.MIN_VALUE, Glide's SIZE_ORIGINAL, for
 * both width and height, which asks for the resource's original size. It stores the request it is
 * given and ignores every lifecycle and load callback. Subclasses supply the remaining ImageTarget
 * methods.
 */
package unnamed;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A base {@link ImageTarget} that implements <code>getSize</code> and blanks out the remaining
 * methods.
 *
 * @param <T> The resource type of this target.
 */
public abstract class SizedTarget<T> implements ImageTarget<T> {
    public final int overrideHeight;
    public final int overrideWidth;

    @Nullable public Request request;

    public SizedTarget() {
        // The check uses fixed constants, so it passes only if Util.isValidDimensions accepts
        // SIZE_ORIGINAL for both sides.
        if (!Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
        }

        this.overrideWidth = Integer.MIN_VALUE;
        this.overrideHeight = Integer.MIN_VALUE;
    }

    @Override
    public final void getSize(@NonNull SizeReadyCallback cb) {
        // The callback runs synchronously with the fixed size, so removeCallback never has
        // anything pending to remove.
        cb.onSizeReady(overrideWidth, overrideHeight);
    }

    @Override
    public final void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Override
    @Nullable
    public final Request getRequest() {
        return request;
    }

    @Override
    public final void removeCallback(@NonNull SizeReadyCallback cb) {
        // Do nothing.
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Do nothing.
    }

    @Override
    public final void onDestroy() {
        // Do nothing.
    }

    @Override
    public final void onStart() {
        // Do nothing.
    }

    @Override
    public final void onStop() {
        // Do nothing.
    }
}
