/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the top bar of the blur pattern
 * (it holds the toolbar).
 */
package com.hihonor.uikit.phone.hnblurbasepattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HnBlurTopContainer extends FrameLayout {
    public HnBlurTopContainer(Context context) {
        super(context);
    }

    public HnBlurTopContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnBlurTopContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
