/*
 * Draws a Lottie stroke filled with a linear or radial gradient; paint, dash and width handling
 * are left to the base stroke class. The constructor takes three keyframe animations from the
 * model (color stops, start point and end point), subscribes to each and adds each to the layer.
 * On each draw, the current animated values are turned into a shader, which is cached under a key
 * derived from the animations' progress, and the current matrix is applied to it. A value callback
 * set through g can override the gradient colors.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;

public final class GradientStrokeContent extends BaseStrokeContent {
    @Nullable
    public ValueCallbackKeyframeAnimation colorAnimation;
    public final GradientColorKeyframeAnimation colorStopsAnimation;
    public final PointKeyframeAnimation endPointAnimation;
    public final int gradientType;
    public final boolean hidden;
    /**
     * One shader cache per gradient type, keyed by getCacheKey, so a repeated animation state
     * reuses the shader built for it earlier.
     */
    public final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    public final String name;
    public final PointKeyframeAnimation startPointAnimation;
    public final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    public final RectF boundsRect = new RectF();
    public final int scale;

    public GradientStrokeContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, GradientStroke gradientStroke) {
        super(lottieDrawable, baseLayer, capFrom(gradientStroke.capType), joinFrom(gradientStroke.joinType), gradientStroke.miterLimit, gradientStroke.opacity, gradientStroke.width, gradientStroke.lineDashPattern, gradientStroke.dashOffset);
        this.name = gradientStroke.name;
        this.gradientType = gradientStroke.gradientType;
        this.hidden = gradientStroke.hidden;
        // lottieDrawable.a.b() divided by 32 and truncated. getCacheKey multiplies progress by
        // this value, so a larger scale gives more distinct keys; for example, 96 gives scale 3,
        // and a progress of 0.5 becomes Math.round(1.5) = 2.
        this.scale = (int) (lottieDrawable.a.b() / 32.0f);
        BaseKeyframeAnimation<GradientColor, GradientColor> stopsAnimation = gradientStroke.gradientColor.a();
        this.colorStopsAnimation = (GradientColorKeyframeAnimation) stopsAnimation;
        stopsAnimation.addUpdateListener(this);
        baseLayer.addAnimation(stopsAnimation);
        BaseKeyframeAnimation<PointF, PointF> startAnimation = gradientStroke.startPoint.a();
        this.startPointAnimation = (PointKeyframeAnimation) startAnimation;
        startAnimation.addUpdateListener(this);
        baseLayer.addAnimation(startAnimation);
        BaseKeyframeAnimation<PointF, PointF> endAnimation = gradientStroke.endPoint.a();
        this.endPointAnimation = (PointKeyframeAnimation) endAnimation;
        endAnimation.addUpdateListener(this);
        baseLayer.addAnimation(endAnimation);
    }

    // 0 stands for a missing cap type
    private static Paint.Cap capFrom(int type) {
        if (type == 0) {
            throw new NullPointerException();
        }
        // Type 1 maps to BUTT, 2 to ROUND, and any other nonzero value to SQUARE.
        int index = type - 1;
        return index != 0 ? index != 1 ? Paint.Cap.SQUARE : Paint.Cap.ROUND : Paint.Cap.BUTT;
    }

    // 0 stands for a missing join type
    private static Paint.Join joinFrom(int type) {
        if (type == 0) {
            throw new NullPointerException();
        }
        Paint.Join join = Paint.Join.MITER;
        // Type 1 maps to MITER, 2 to ROUND and 3 to BEVEL; any other nonzero value yields null.
        int index = type - 1;
        return index != 0 ? index != 1 ? index != 2 ? null : Paint.Join.BEVEL : Paint.Join.ROUND : join;
    }

    /**
     * Without a color callback, the array is returned untouched. With one, the callback's values
     * overwrite the given array in place when the lengths match; otherwise a new array of the
     * callback's length is built. The result can therefore hold a different number of colors than
     * there are stop positions.
     */
    public final int[] applyColors(int[] colors) {
        ValueCallbackKeyframeAnimation callbackAnimation = this.colorAnimation;
        if (callbackAnimation != null) {
            Integer[] dynamicColors = (Integer[]) callbackAnimation.getValue();
            if (colors.length == dynamicColors.length) {
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = dynamicColors[i].intValue();
                }
            } else {
                colors = new int[dynamicColors.length];
                for (int i = 0; i < dynamicColors.length; i++) {
                    colors[i] = dynamicColors[i].intValue();
                }
            }
        }
        return colors;
    }

    /**
     * Multiplies each animation's d by scale and rounds it, then folds the three results into a
     * 31-based product, skipping any that round to 0. Example: with scale 10, start d 0.5, end d
     * 1.0 and color d 0, the rounded values are 5, 10 and 0. That gives 17*31*5 = 2635, then
     * 2635*31*10 = 816850, which is returned as is because the third value is 0. Different states
     * can share a key, and large products wrap around in int.
     */
    public final int getCacheKey() {
        int round = Math.round(this.startPointAnimation.d * this.scale);
        int round2 = Math.round(this.endPointAnimation.d * this.scale);
        int round3 = Math.round(this.colorStopsAnimation.d * this.scale);
        int i = 17;
        if (round != 0) {
            i = 527 * round;
        }
        if (round2 != 0) {
            i = i * 31 * round2;
        }
        return round3 != 0 ? i * 31 * round3 : i;
    }

    @Override
    public final void g(@Nullable LottieValueCallback callback, Object property) {
        super.g(callback, property);
        // The previous callback animation is taken off the layer before any replacement, so at
        // most one stays registered.
        if (property == LottieProperty.L) {
            ValueCallbackKeyframeAnimation previous = this.colorAnimation;
            BaseLayer baseLayer = this.f;
            if (previous != null) {
                baseLayer.removeAnimation(previous);
            }
            // A null callback only clears the override, so applyColors goes back to the animated
            // colors.
            if (callback == null) {
                this.colorAnimation = null;
                return;
            }
            ValueCallbackKeyframeAnimation created = new ValueCallbackKeyframeAnimation(callback, null);
            this.colorAnimation = created;
            // Subscribed and added to the layer the same way as the three animations in the
            // constructor.
            created.addUpdateListener(this);
            baseLayer.addAnimation(this.colorAnimation);
        }
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void draw(Canvas canvas, Matrix matrix, int i) {
        Shader shader;
        if (this.hidden) {
            return;
        }
        getBounds(this.boundsRect, matrix, false);
        // Type 1 draws a linear gradient from the start point to the end point; any other value
        // draws a radial one.
        if (this.gradientType == 1) {
            long cacheKey = getCacheKey();
            shader = this.linearGradientCache.get(cacheKey);
            if (shader == null) {
                PointF startPoint = (PointF) this.startPointAnimation.getValue();
                PointF endPoint = (PointF) this.endPointAnimation.getValue();
                GradientColor gradientColor = (GradientColor) this.colorStopsAnimation.getValue();
                shader = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, applyColors(gradientColor.colors), gradientColor.positions, Shader.TileMode.CLAMP);
                this.linearGradientCache.put(cacheKey, (LinearGradient) shader);
            }
        } else {
            long cacheKey2 = getCacheKey();
            shader = this.radialGradientCache.get(cacheKey2);
            if (shader == null) {
                PointF startPoint = (PointF) this.startPointAnimation.getValue();
                PointF endPoint = (PointF) this.endPointAnimation.getValue();
                GradientColor gradientColor = (GradientColor) this.colorStopsAnimation.getValue();
                // Centered on the start point, with a radius equal to the distance to the end
                // point; for example, start (0,0) and end (3,4) give a radius of 5.
                shader = new RadialGradient(startPoint.x, startPoint.y, (float) Math.hypot(endPoint.x - startPoint.x, endPoint.y - startPoint.y), applyColors(gradientColor.colors), gradientColor.positions, Shader.TileMode.CLAMP);
                this.radialGradientCache.put(cacheKey2, (RadialGradient) shader);
            }
        }
        // Set on every draw, including for a cached shader, so the gradient follows the current
        // transform.
        shader.setLocalMatrix(matrix);
        // Installed through i before the base class draws the stroke.
        this.i.setShader(shader);
        super.draw(canvas, matrix, i);
    }
}
