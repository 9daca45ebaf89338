/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's pull-to-refresh layout,
 * AndroidX SwipeRefreshLayout; the callback hears when a pull starts a refresh, and
 * notifyRefreshStatusEnd ends it.
 */
package com.hihonor.uikit.hwswiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class HwSwipeRefreshLayout extends SwipeRefreshLayout {
    public HwSwipeRefreshLayout(Context context) {
        super(context);
    }

    public HwSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Callback {
        /** A pull has started a refresh; call notifyRefreshStatusEnd when it is done. */
        void onRefreshStart();
    }

    public void setCallback(Callback callback) {
        setOnRefreshListener(callback == null ? null : callback::onRefreshStart);
    }

    public void notifyRefreshStatusEnd() {
        setRefreshing(false);
    }
}
