/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's search view, the
 * AppCompat SearchView with the kit's focus mode, cursor colour and the measuring hook its phone
 * variant overrides.
 */
package com.hihonor.uikit.hwsearchview.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

public class HwSearchView extends SearchView {
    private int focusMode;

    public HwSearchView(Context context) {
        super(context);
    }

    public HwSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The query field of the search view. */
    public static class HwSearchAutoComplete extends SearchView.SearchAutoComplete {
        public HwSearchAutoComplete(Context context) {
            super(context);
        }

        public HwSearchAutoComplete(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /** Re-runs the title fitting after a layout pass. */
    public static void f(HwSearchView view) {
        view.requestLayout();
    }

    public void setFocusMode(int mode) {
        focusMode = mode;
    }

    public void setTextCursorColor(int color) {
        TextView query = findViewById(androidx.appcompat.R.id.search_src_text);
        if (query != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            cursor.setSize(Math.max(1, Math.round(2 * getResources().getDisplayMetrics().density)), 0);
            query.setTextCursorDrawable(cursor);
        }
    }

    /** Called before each measure pass; the phone variant fits its title into the room left. */
    public void handleBigTitleMode(int widthMeasureSpec, int heightMeasureSpec) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        handleBigTitleMode(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
