/*
 * Immutable description of a shape fill: a color name, a fill rule, an optional animated color and
 * opacity, and two flags. createContent turns it into a ShapeFillContent bound to a given drawable
 * and layer.
 */
package unnamed;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public final class ShapeFill implements ContentFactory
{
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final String color;
    /**
     * Null when there is no animated color; opacityAnimation below may likewise be null.
     */
    @Nullable
    public final AnimatedColorValue colorAnimation;
    @Nullable
    public final AnimatedIntValue opacityAnimation;
    public final boolean visible;

    public ShapeFill(String color, boolean fillEnabled, Path.FillType fillType, @Nullable AnimatedColorValue colorAnimation, @Nullable AnimatedIntValue opacityAnimation, boolean visible) {
        this.color = color;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.colorAnimation = colorAnimation;
        this.opacityAnimation = opacityAnimation;
        this.visible = visible;
    }

    @Override
    public final TaskNode createContent(final LottieDrawable lottieDrawable, final ContentParams lottieComposition, final BaseLayer baseLayer) {
        return new ShapeFillContent(lottieDrawable, baseLayer, this);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ShapeFill{");
        sb.append("color=");
        sb.append(", fillEnabled=");
        sb.append(this.fillEnabled);
        sb.append('}');
        return sb.toString();
    }
}
