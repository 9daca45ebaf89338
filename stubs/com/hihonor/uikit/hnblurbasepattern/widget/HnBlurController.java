/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the blur state of one bar of the
 * blur pattern, as HnBlurBottomContainer reads and sets it: the mask colour and whether the bar
 * draws its divider (while blurred content lies under it).
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

public class HnBlurController {
    private int bottomBlurMaskColor;
    private boolean drawBottomDivider;

    public void setBottomBlurMaskColor(int color, boolean animate) {
        bottomBlurMaskColor = color;
    }

    public int getBottomBlurMaskColor() {
        return bottomBlurMaskColor;
    }

    public boolean isDrawBottomDivider() {
        return drawBottomDivider;
    }

    public void setDrawBottomDivider(boolean draw) {
        drawBottomDivider = draw;
    }
}
