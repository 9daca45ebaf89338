/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the phone variant of the kit's card view.
 */
package com.hihonor.uikit.phone.hwcardview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwCardView extends com.hihonor.uikit.hwcardview.widget.HwCardView {
    public HwCardView(Context context) {
        super(context);
    }

    public HwCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
