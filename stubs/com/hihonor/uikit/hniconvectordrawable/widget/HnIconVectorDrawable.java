/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's layered icon drawable,
 * a LayerDrawable whose layers can be recoloured one by one.
 */
package com.hihonor.uikit.hniconvectordrawable.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class HnIconVectorDrawable extends LayerDrawable {
    public HnIconVectorDrawable(Drawable[] layers) {
        super(layers);
    }

    public void setLayerColor(int color, int layerIndex) {
        if (layerIndex >= 0 && layerIndex < getNumberOfLayers()) {
            getDrawable(layerIndex).mutate().setTint(color);
            invalidateSelf();
        }
    }
}
