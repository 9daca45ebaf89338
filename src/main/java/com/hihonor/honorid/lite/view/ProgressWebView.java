/*
 * A WebView that shows a thin horizontal progress bar as its own child view and hides it once
 * loading reports 100. The constructor installs ProgressChromeClient. Replacing the chrome client
 * later would stop the bar from updating. Scrolling moves the bar with the scroll offset, so it
 * stays at the top of the visible area.
 */
package com.hihonor.honorid.lite.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.hihonor.honorid.lite.utils.DeviceUtils;
import com.hihonor.honorid.lite.utils.logging.Logger2;
import com.dorbebex.research.R;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        // Only the WebView gets the themed wrapper context; the progress bar is built from the
        // plain context.
        super(new ContextThemeWrapper(context, R.style.Custom_WebView_Theme_Holo));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is full width and 3 dp tall, converted to pixels for the device density.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            DeviceUtils.dipToPx(context, 3.0F));
        progressBar.setLayoutParams(lp);
        // If loading the drawable fails, the error is logged and the bar keeps its default look.
        try {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.web_progress_bar_states);
            progressBar.setProgressDrawable(drawable);
        } catch (Exception e) {
            Logger2.error("ProgressWebView", "ProgressWebView exception :" + e.getMessage(), true);
        }

        addView(progressBar);

        setWebChromeClient(new ProgressChromeClient());
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The cast expects AbsoluteLayout params. Setting x and y to the scroll offset keeps the
        // bar at the top-left of what is on screen.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only exactly 100 hides the bar. Any other value shows it again and sets the new
            // progress.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() != VISIBLE) {
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
