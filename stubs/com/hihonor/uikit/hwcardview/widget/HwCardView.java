/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's card view, an AndroidX
 * CardView. The kit blurs what lies behind the card; this host draws no blur, so the card keeps its
 * own background and only records the blur settings.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class HwCardView extends CardView {
    private boolean viewBlurEnable;
    private int viewBlurGrade;

    public HwCardView(Context context) {
        super(context);
    }

    public HwCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewBlurEnable(boolean enable) {
        viewBlurEnable = enable;
        invalidate();
    }

    public void setViewBlurGrade(int grade) {
        viewBlurGrade = grade;
        invalidate();
    }
}
