/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's switch.
 */
package com.hihonor.uikit.hwswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.SwitchCompat;

public class HwSwitch extends SwitchCompat {
    public HwSwitch(Context context) {
        super(context);
    }

    public HwSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
