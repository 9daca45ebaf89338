/*
 * Lottie path content that produces a shape's animated Path, then trims it with the linked trim
 * segments. The path is cached until the shape animation or a trim notifies a change, and then
 * rebuilt on the next getPath. setContents links the trims and shape modifiers that come before
 * this content.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

public final class TrimPathContent implements PathContent, BaseKeyframeAnimation.AnimationListener {
    public final ShapeKeyframeAnimation animation;
    public final boolean hidden;
    public final LottieDrawable drawable;
    public final Path path = new Path();
    public final CompoundTrim trimPaths = new CompoundTrim();
    /**
     * True when path holds a current result. onValueChanged clears it to force a rebuild.
     */
    public boolean pathDirty;

    public TrimPathContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, ShapePath shapeTrimPath) {
        this.hidden = shapeTrimPath.hidden;
        this.drawable = lottieDrawable;
        ShapeKeyframeAnimation shapeAnimation = new ShapeKeyframeAnimation(shapeTrimPath.shape.keyframes);
        this.animation = shapeAnimation;
        baseLayer.addAnimation(shapeAnimation);
        // Updates to the shape reach onValueChanged, which clears the cache.
        shapeAnimation.addUpdateListener(this);
    }

    @Override
    public final void onValueChanged() {
        // The drawable is invalidated, so the next draw calls getPath and rebuilds the path.
        this.pathDirty = false;
        this.drawable.invalidateSelf();
    }

    @Override
    public final void setContents(List<TaskNode> list, List<TaskNode> list2) {
        List<ShapeModifier> modifiers = null;
        for (int i = 0; i < ((ArrayList<TaskNode>) list).size(); i++) {
            TaskNode content = ((ArrayList<TaskNode>) list).get(i);
            // Only TrimSegment entries of type 1 join the compound trim, and this content listens
            // to each one for changes.
            if (content instanceof TrimSegment && ((TrimSegment) content).type == 1) {
                TrimSegment trim = (TrimSegment) content;
                this.trimPaths.contents.add(trim);
                trim.addListener(this);
            } else if (content instanceof ShapeModifier) {
                if (modifiers == null) {
                    modifiers = new ArrayList<>();
                }
                modifiers.add((ShapeModifier) content);
            }
        }

        // This becomes null when no ShapeModifier is found, leaving the shape unmodified.
        this.animation.pathModifiers = modifiers;
    }

    @Override
    public final Path getPath() {
        if (this.pathDirty) {
            return this.path;
        }
        this.path.reset();
        // A hidden shape caches an empty path.
        if (this.hidden) {
            this.pathDirty = true;
            return this.path;
        }
        Path value = (Path) this.animation.getValue();
        // If there is no shape value yet, an empty path is returned with the flag still false, so
        // the next call tries again.
        if (value == null) {
            return this.path;
        }
        this.path.set(value);
        // Even-odd fill is set before trimming, so overlapping sub-paths render as holes.
        this.path.setFillType(Path.FillType.EVEN_ODD);
        this.trimPaths.apply(this.path);
        this.pathDirty = true;
        return this.path;
    }
}
