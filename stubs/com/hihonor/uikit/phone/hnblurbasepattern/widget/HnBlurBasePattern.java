/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the phone variant of the blur
 * pattern.
 */
package com.hihonor.uikit.phone.hnblurbasepattern.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HnBlurBasePattern extends com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern {
    public HnBlurBasePattern(Context context) {
        super(context);
    }

    public HnBlurBasePattern(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnBlurBasePattern(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
