/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's scroll-bar helper; the
 * code calls one fast-scroll hook, which here redraws the scrolled view.
 */
package com.hihonor.uikit.hwscrollbarview.widget;

import android.view.View;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface;

public final class HwScrollbarHelper {
    private HwScrollbarHelper() {
    }

    public static void b(HnBlurContentInterface content, View view, int left, int top, float fraction) {
        view.invalidate();
    }
}
