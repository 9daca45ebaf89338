/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's list-row layout.
 */
package com.hihonor.uikit.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HwUrLinearLayout extends LinearLayout {
    public HwUrLinearLayout(Context context) {
        super(context);
    }

    public HwUrLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwUrLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
