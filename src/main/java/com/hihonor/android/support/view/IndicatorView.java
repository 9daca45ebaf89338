package com.hihonor.android.support.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The page dots under a PageMenuLayout: one dot a page, the current page's dot in the accent
 * colour and the others grey.
 */
public class IndicatorView extends LinearLayout {
    private static final int ACTIVE = 0xFF256FFF;
    private static final int INACTIVE = 0x33000000;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorCount(int count) {
        removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(INACTIVE);
            dot.setBackground(shape);
            addView(dot, params);
        }
    }

    public void setCurrentIndicator(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? ACTIVE : INACTIVE);
        }
    }
}
