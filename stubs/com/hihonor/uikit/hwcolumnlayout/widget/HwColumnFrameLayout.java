/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's column-grid frame layout (no column snapping here).
 */
package com.hihonor.uikit.hwcolumnlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HwColumnFrameLayout extends FrameLayout {
    public HwColumnFrameLayout(Context context) {
        super(context);
    }

    public HwColumnFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwColumnFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
