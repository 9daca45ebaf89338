/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): binds a scrolling view to a blur
 * pattern, so the pattern re-lays its bars (and their dividers) as the content scrolls under them.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface;

public final class HnPatternHelper {
    private HnPatternHelper() {
    }

    public static boolean bindScrollView(ScrollView view, HnBlurBasePattern pattern) {
        return bind(view, pattern);
    }

    public static boolean bindNestedScrollView(NestedScrollView view, HnBlurBasePattern pattern) {
        return bind(view, pattern);
    }

    public static boolean bindRecyclerView(RecyclerView view, HnBlurBasePattern pattern) {
        return bind(view, pattern);
    }

    public static boolean bindListView(AbsListView view, HnBlurBasePattern pattern) {
        return bind(view, pattern);
    }

    /** Fast-scroll hook of a blurred content view: redraws the view. */
    public static void f(HnBlurContentInterface content, View view, int left, int top, float fraction) {
        view.invalidate();
    }

    /** Fast-scroll hook of a blurred list: redraws the list. */
    public static void g(AbsListView list, int first, int visible, float total) {
        list.invalidate();
    }

    /** Posted blur refresh of view. */
    public static void h(int mode, View view) {
        view.invalidate();
    }

    private static boolean bind(View view, HnBlurBasePattern pattern) {
        if (view == null || pattern == null) {
            return false;
        }
        view.getViewTreeObserver().addOnScrollChangedListener(pattern::requestLayout);
        return true;
    }
}
