/*
 * Thin subclass of the uikit time picker that adds no behaviour. Each constructor passes to the
 * parent, and the one-argument form goes through the two-argument one with null attributes.
 */
package com.hihonor.uikit.phone.hwtimepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class HwTimePicker extends com.hihonor.uikit.hwtimepicker.widget.HwTimePicker {
    public HwTimePicker(@NonNull Context context) {
        this(context, null);
    }

    public HwTimePicker(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwTimePicker(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
