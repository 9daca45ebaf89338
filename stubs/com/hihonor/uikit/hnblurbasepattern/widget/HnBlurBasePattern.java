/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's blur pattern, a frame
 * holding a top bar (HnBlurTopContainer), the scrolling content and a bottom bar
 * (HnBlurBottomContainer). It pads the content so it starts below the top bar and ends above the
 * bottom bar, and tells its callback when the blur is switched. This host draws no blur
 * (isDeviceBlurAbilityOn is false): the bars keep their own backgrounds.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer;

public class HnBlurBasePattern extends FrameLayout {
    private final HnBlurController topController = new HnBlurController();
    private final HnBlurController bottomController = new HnBlurController();
    private final boolean[] needAvoid = new boolean[4];
    private boolean blurEnabled = true;
    private HnBlurCallBack blurCallBack;
    private View paddedView;

    public HnBlurBasePattern(Context context) {
        super(context);
    }

    public HnBlurBasePattern(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnBlurBasePattern(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isDeviceBlurAbilityOn() {
        return false;
    }

    public boolean isBlurEnabled() {
        return blurEnabled;
    }

    public void setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
        if (blurCallBack != null) {
            if (enabled) {
                blurCallBack.topBlurEnabled();
                blurCallBack.bottomBlurEnabled();
            } else {
                blurCallBack.topBlurDisabled();
                blurCallBack.bottomBlurDisabled();
            }
        }
        invalidate();
    }

    public void setBlurCallBack(HnBlurCallBack callBack) {
        blurCallBack = callBack;
    }

    /** Whether the bars keep clear of the status bar, navigation bar, and so on. */
    public void setNeedAvoid(boolean first, boolean second, boolean third, boolean fourth) {
        needAvoid[0] = first;
        needAvoid[1] = second;
        needAvoid[2] = third;
        needAvoid[3] = fourth;
        requestLayout();
    }

    /** The top bar's height, 0 without a shown one. */
    public int getTopContainerHeight() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HnBlurTopContainer && child.getVisibility() != GONE) {
                return child.getHeight();
            }
        }
        return 0;
    }

    /** Pads view by the heights of the top and bottom bars at each layout. */
    public void setPaddingForView(View view) {
        paddedView = view;
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipToPadding(false);
        }
        requestLayout();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof HnBlurBottomContainer) {
            ((HnBlurBottomContainer) child).setBlurControllers(bottomController, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (paddedView == null) {
            return;
        }
        int topHeight = 0;
        int bottomHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child instanceof HnBlurTopContainer) {
                topHeight = Math.max(topHeight, child.getHeight());
            } else if (child instanceof HnBlurBottomContainer) {
                bottomHeight = Math.max(bottomHeight, child.getHeight());
            }
        }
        if (paddedView.getPaddingTop() != topHeight || paddedView.getPaddingBottom() != bottomHeight) {
            paddedView.setPadding(paddedView.getPaddingLeft(), topHeight, paddedView.getPaddingRight(),
                    bottomHeight);
        }
        bottomController.setDrawBottomDivider(paddedView.canScrollVertically(1));
        topController.setDrawBottomDivider(paddedView.canScrollVertically(-1));
    }
}
