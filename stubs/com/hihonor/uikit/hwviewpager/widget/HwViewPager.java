/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's view pager, the AndroidX
 * ViewPager with swiping that can be switched off.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HwViewPager extends ViewPager {
    private boolean scrollable = true;

    public HwViewPager(Context context) {
        super(context);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class SimpleOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    }

    /** With false the pages no longer follow a swipe; setCurrentItem still works. */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
