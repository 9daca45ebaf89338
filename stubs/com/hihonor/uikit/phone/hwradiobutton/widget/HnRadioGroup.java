/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's radio group.
 */
package com.hihonor.uikit.phone.hwradiobutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class HnRadioGroup extends RadioGroup {
    public HnRadioGroup(Context context) {
        super(context);
    }

    public HnRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
