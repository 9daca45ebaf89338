/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's fast-scroll bar; the code
 * uses only its listener type.
 */
package com.hihonor.uikit.hwscrollbarview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HwScrollbarView extends View {
    public HwScrollbarView(Context context) {
        super(context);
    }

    public HwScrollbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnFastScrollListener {
        void onFastScrollChanged(int first, int second, float third);
    }
}
