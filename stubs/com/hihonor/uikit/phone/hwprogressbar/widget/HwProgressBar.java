/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the phone variant of the kit's progress bar.
 */
package com.hihonor.uikit.phone.hwprogressbar.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwProgressBar extends com.hihonor.uikit.hwprogressbar.widget.HwProgressBar {
    public HwProgressBar(Context context) {
        super(context);
    }

    public HwProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
