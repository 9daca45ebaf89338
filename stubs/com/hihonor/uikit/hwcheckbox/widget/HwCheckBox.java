/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's check box.
 */
package com.hihonor.uikit.hwcheckbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatCheckBox;

public class HwCheckBox extends AppCompatCheckBox {
    public HwCheckBox(Context context) {
        super(context);
    }

    public HwCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
