/*
 * Collects Drawee hierarchy settings with defaults and hands itself to ImageHierarchy in build.
 * Callers assign the public fields between construction and build. build only checks that no
 * overlay entry is null before creating the hierarchy.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class HierarchyBuilder {
    public static final ScalingUtils.ScaleType DEFAULT_SCALE_TYPE = ScalingUtils.ScaleType.CENTER_INSIDE;
    /**
     * Used only as the default background scale type.
     */
    public static final ScalingUtils.ScaleType DEFAULT_FOCUS_TYPE = ScalingUtils.ScaleType.CENTER_CROP;

    public int fadeDurationMs;
    public float desiredAspectRatio;
    public final Resources resources;
    public Drawable placeholderImage;
    public ScalingUtils.ScaleType placeholderScaleType;
    public Drawable failureImage;
    public ScalingUtils.ScaleType failureScaleType;
    public Drawable retryImage;
    public ScalingUtils.ScaleType retryScaleType;
    public Drawable progressBarImage;
    public ScalingUtils.ScaleType progressBarScaleType;
    public ScalingUtils.ScaleType backgroundScaleType;
    public Drawable backgroundImage;
    /**
     * May stay null, but when set every entry must be non-null or build throws
     * NullPointerException.
     */
    public List<Drawable> overlays;
    public StateListDrawable pressedStateOverlay;
    public RoundingParams roundingParams;

    public HierarchyBuilder(Resources res) {
        this.resources = res;
        // Defaults: 300 ms fade, aspect ratio 0 and no images. Placeholder, failure, retry and
        // progress bar use CENTER_INSIDE, and the background uses CENTER_CROP.
        this.fadeDurationMs = 300;
        this.desiredAspectRatio = 0.0F;
        this.placeholderImage = null;
        this.placeholderScaleType = DEFAULT_SCALE_TYPE;
        this.failureImage = null;
        this.failureScaleType = DEFAULT_SCALE_TYPE;
        this.retryImage = null;
        this.retryScaleType = DEFAULT_SCALE_TYPE;
        this.progressBarImage = null;
        this.progressBarScaleType = DEFAULT_SCALE_TYPE;
        this.backgroundScaleType = DEFAULT_FOCUS_TYPE;
        this.backgroundImage = null;
        this.overlays = null;
        this.pressedStateOverlay = null;
        this.roundingParams = null;
    }

    public final ImageHierarchy build() {
        List<Drawable> overlays = this.overlays;
        if (overlays != null) {
            Iterator<Drawable> it = overlays.iterator();
            while (it.hasNext()) {
                Drawable next = it.next();
                // Throws NullPointerException on the first null overlay, before any hierarchy is
                // created.
                Objects.requireNonNull(next);
            }
        }
        // Passes this builder, with its fields as they are at this moment, to the ImageHierarchy
        // constructor.
        return new ImageHierarchy(this);
    }
}
