/*
 * Lottie layer that draws a layer model's shapes by wrapping them in one content group named
 * "__container". Drawing, bounds and key-path resolution are all forwarded to that group. Font
 * asset and text delegate come from this layer's own model, and fall back to the parent composite
 * layer's model when that value is null.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.Collections;

public final class ContainerLayer
extends AbstractLayer {
    public final CompositeLayer parentLayer;
    public final ShapeContentGroup contentGroup;

    public ContainerLayer(ContentParams params, LottieDrawable drawable, CompositeLayer parent, LayerModel layerModel) {
        super(drawable, layerModel);
        this.parentLayer = parent;
        ShapeGroupModel group = new ShapeGroupModel("__container", false, layerModel.shapes);
        this.contentGroup = new ShapeContentGroup(drawable, this, group, params);
        // The group is given empty lists for the contents around it, because it is the outermost
        // group of this layer.
        this.contentGroup.setContents(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public final void drawLayer(@NonNull Canvas canvas, Matrix matrix, int n) {
        this.contentGroup.draw(canvas, matrix, n);
    }

    @Override
    public final void getBounds(RectF rectF, Matrix matrix, boolean bl) {
        super.getBounds(rectF, matrix, bl);
        // The base bounds step runs first, so the group then measures its shapes with whatever
        // boundsMatrix that call leaves behind.
        this.contentGroup.getBounds(rectF, this.boundsMatrix, bl);
    }

    @Override
    @Nullable
    public final FontAssetInfo getFontAsset() {
        FontAssetInfo fontAsset = this.layerModel.fontAsset;
        if (fontAsset != null) {
            return fontAsset;
        }
        // With no font asset of its own, the parent model's value is returned, and it may itself
        // be null.
        return this.parentLayer.layerModel.fontAsset;
    }

    @Override
    @Nullable
    public final TextDelegateInfo getTextDelegate() {
        TextDelegateInfo textDelegate = this.layerModel.textDelegate;
        if (textDelegate != null) {
            return textDelegate;
        }
        // Same fallback as the font asset: the parent's text delegate is returned, and it can be
        // null too.
        return this.parentLayer.layerModel.textDelegate;
    }

    @Override
    public final void resolveKeyPath(KeyPathRef keyPath, int n, ArrayList arrayList, KeyPathRef currentPartialKeyPath) {
        this.contentGroup.resolveKeyPath(keyPath, n, arrayList, currentPartialKeyPath);
    }
}
