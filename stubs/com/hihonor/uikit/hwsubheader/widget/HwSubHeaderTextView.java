/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's list sub-header text.
 */
package com.hihonor.uikit.hwsubheader.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class HwSubHeaderTextView extends AppCompatTextView {
    public HwSubHeaderTextView(Context context) {
        super(context);
    }

    public HwSubHeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSubHeaderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
