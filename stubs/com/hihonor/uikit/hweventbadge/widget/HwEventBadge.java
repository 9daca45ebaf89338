/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's event badge, a red dot
 * with the count in it that shows only while the count is above zero.
 */
package com.hihonor.uikit.hweventbadge.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class HwEventBadge extends AppCompatTextView {
    private int count;

    public HwEventBadge(Context context) {
        this(context, null);
    }

    public HwEventBadge(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwEventBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#E84026"));
        setBackground(dot);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setCount(0);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        setText(count > 0 ? String.valueOf(count) : "");
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
