/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's bubble (tip) frame; the
 * code calls one posted hook, which here closes the bubble.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HnBubbleFrameLayout extends FrameLayout {
    public HnBubbleFrameLayout(Context context) {
        super(context);
    }

    public HnBubbleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void b(HnBubbleFrameLayout bubble) {
        bubble.setVisibility(GONE);
    }
}
