/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's time picker, the
 * platform TimePicker.
 */
package com.hihonor.uikit.hwtimepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

public class HwTimePicker extends TimePicker {
    public HwTimePicker(Context context) {
        super(context);
    }

    public HwTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
