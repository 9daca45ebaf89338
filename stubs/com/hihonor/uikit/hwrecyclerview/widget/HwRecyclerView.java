/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's recycler view (overscroll and fast-scroll effects left to the platform).
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

public class HwRecyclerView extends RecyclerView {
    public HwRecyclerView(Context context) {
        super(context);
    }

    public HwRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The kit's overscroll effect: off means none. */
    public void enableOverScroll(boolean enable) {
        setOverScrollMode(enable ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    /** The kit's physics-based fling; the platform's fling stands in for it. */
    public void enablePhysicalFling(boolean enable) {
    }
}
