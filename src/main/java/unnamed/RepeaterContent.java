/*
 * Lottie repeater: draws and outlines the contents that precede it in its shape list as several
 * transformed copies. absorbContents must run first, because it moves those earlier contents into
 * a GroupContent that getPath, draw, getBounds, setContents and resolveKeyPath all use. The
 * constructor adds the copies and offset animations and the repeater transform to the layer, and
 * any change in their values invalidates the drawable.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public final class RepeaterContent implements DrawableElement, PathElement, AbsorbingContent, BaseKeyframeAnimation2.AnimationListener, KeyPathContent {

    public final LottieDrawable drawable;
    public final RenderLayer layer;
    public final String name;
    public final boolean hidden;

    public final FloatValueAnimation copies;
    public final FloatValueAnimation offset;

    public final TransformAnimation transform;
    public GroupContent group;

    public final Matrix matrix = new Matrix();
    public final Path path = new Path();

    /**
     * Registers each animation with the layer and listens to it, so onValueChanged fires when
     * copies, offset or the transform changes.
     */
    public RepeaterContent(LottieDrawable lottieDrawable, RenderLayer baseLayer, RepeaterModel repeater) {
        this.drawable = lottieDrawable;
        this.layer = baseLayer;
        this.name = repeater.name;
        this.hidden = repeater.hidden;

        this.copies = (FloatValueAnimation)repeater.copies.createAnimation();
        baseLayer.addAnimation(this.copies);
        this.copies.addUpdateListener(this);

        this.offset = (FloatValueAnimation)repeater.offset.createAnimation();
        baseLayer.addAnimation(this.offset);
        this.offset.addUpdateListener(this);

        TransformModel ds = repeater.transform;
        TransformAnimation afm = new TransformAnimation(ds);
        this.transform = afm;
        afm.addAnimationsToLayer(baseLayer);
        afm.addListener(this);
    }

    @Override
    public void onValueChanged() {
        this.drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<TaskNode> contentsBefore, List<TaskNode> contentsAfter) {
        this.group.setContents(contentsBefore,contentsAfter);
    }

    /**
     * Resolves the key path against the repeater itself, then against each child in the group that
     * also supports key paths.
     */
    @Override
    public void resolveKeyPath(KeyPathRef keyPath, int depth, ArrayList accumulator, KeyPathRef currentPartialKeyPath) {
        ContentUtils.resolveKeyPath(keyPath,depth,accumulator,currentPartialKeyPath,this);
        int i = 0;
        while(true) {
            List<TaskNode> al = this.group.contents;
            if(i < al.size()) {
                TaskNode tk = al.get(i);
                if(tk instanceof KeyPathContent) {
                    KeyPathContent rf = (KeyPathContent)tk;
                    ContentUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, rf);
                }
                ++i;
            }
            else {
                return;
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        this.group.getBounds(outBounds, parentMatrix, applyParents);
    }

    @Override
    public void absorbContents(ListIterator<TaskNode> contentsIter) {
        // Only the first call builds the group; later calls return without touching the iterator.
        if(this.group != null) {
            return;
        }
        // Rewinds the iterator to this repeater, then removes everything before it. With [A, B, R,
        // C] and the iterator at the end, C and R are passed; then B and A are removed and
        // collected as [B, A], which the reverse restores to [A, B].
        while(contentsIter.hasPrevious()) {
            if(contentsIter.previous() == this) {
                break;
            }
        }

        List<TaskNode> contents = new ArrayList<>();
        while(contentsIter.hasPrevious()) {
            contents.add(contentsIter.previous());
            contentsIter.remove();
        }
        Collections.reverse(contents);
        this.group = new GroupContent(this.drawable, this.layer, "Repeater", this.hidden, contents, null);
    }

    @Override
    public void setValueCallback(@Nullable ValueCallback2 c, Object callback) {
        // The transform gets the first chance at the property; copies and offset are matched by
        // identity only if the transform declines it.
        if(this.transform.applyValueCallback(c, callback)) {
            return;
        }

        if(callback == AnimProperty.REPEATER_COPIES) {
            this.copies.setValueCallback(c);
        }
        else if(callback == AnimProperty.REPEATER_OFFSET) {
            this.offset.setValueCallback(c);
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Path getPath() {
        Path basePath = this.group.getPath();
        this.path.reset();
        // copies is truncated, so 3.7 yields indices 2, 1 and 0, and each copy's transform uses
        // its index plus offset. A value below 1 leaves the path empty.
        float cop = (Float)this.copies.getValue();
        float off = (Float)this.offset.getValue();
        int copyIndex = (int)cop;
        --copyIndex;
        while(copyIndex >= 0) {
            Matrix matrix1 = this.matrix;
            matrix1.set(this.transform.getMatrixForRepeater(((float)copyIndex) + off));
            this.path.addPath(basePath, matrix1);
            --copyIndex;
        }
        return this.path;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        float cop = (Float)this.copies.getValue();
        float off = (Float)this.offset.getValue();
        TransformAnimation transformAnimation = this.transform;
        float st = transformAnimation.startOpacity.getValue().floatValue() / 100;
        float end = transformAnimation.endOpacity.getValue().floatValue() / 100;
        int copyIndex = (int)cop;
        --copyIndex;
        while(copyIndex >= 0) {
            Matrix matrix1 = this.matrix;
            // matrix is reused for every copy. It is reset to the parent and then
            // pre-concatenated, so each copy's own transform is applied before the parent's.
            matrix1.set(parentMatrix);
            matrix1.preConcat(transformAnimation.getMatrixForRepeater(((float)copyIndex) + off));
            PointF point = ContentUtils.emptyPoint;
            // Opacity runs linearly from start at index 0 toward end, dividing by the untruncated
            // copies value. With start 100, end 0, copies 3 and parentAlpha 255, indices 2, 1 and
            // 0 get about 85, 170 and 255.
            this.group.draw(canvas, matrix1,(int)(((end - st) * (((float)copyIndex) / cop) + st) * ((float)parentAlpha)));
            --copyIndex;
        }
    }
}
