/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's scroll view.
 */
package com.hihonor.uikit.hwscrollview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class HwScrollView extends ScrollView {
    public HwScrollView(Context context) {
        super(context);
    }

    public HwScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
