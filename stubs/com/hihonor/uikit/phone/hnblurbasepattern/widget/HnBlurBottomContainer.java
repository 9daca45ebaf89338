/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the phone variant of the blur
 * pattern's bottom bar. It starts with a blur controller of its own, so it also works outside a
 * blur pattern; a pattern that holds it hands it the pattern's controller.
 */
package com.hihonor.uikit.phone.hnblurbasepattern.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurController;

public class HnBlurBottomContainer extends com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer {
    public HnBlurBottomContainer(Context context) {
        this(context, null);
    }

    public HnBlurBottomContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBlurControllers(new HnBlurController(), null);
    }

    public HnBlurBottomContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBlurControllers(new HnBlurController(), null);
    }
}
