/*
 * A footer view for a pull-to-refresh layout that inflates one child layout holding a loading icon
 * and a text label, and hands itself out through the RefreshLoadingView contract. Only
 * startLoading and stopLoading do anything: the first spins the icon with a rotation animation
 * that is created on first use and kept for later calls, and the second clears it again. The pull,
 * release and reset callbacks are empty.
 */
package com.dorbebex.research.library.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.research.R;

import unnamed.RefreshLoadingView;
import unnamed.PushUtils;

public class PullToRefreshLayoutFootView extends FrameLayout implements RefreshLoadingView {

    public ImageView loadingIcon;
    public RotateAnimation mLoadingAnimation;
    public TextView headerText;

    public PullToRefreshLayoutFootView(Context context) {
        this(context, null);
    }

    public PullToRefreshLayoutFootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayoutFootView(Context context, AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflation uses a null parent, so the layout params of the XML root are not applied,
        // and addView then gives the child this FrameLayout's default params.
        View view = LayoutInflater.from(context)
            .inflate(R.layout.footview_pulltorefreshlayout, null);
        addView(view);//底部增加一个子View

        loadingIcon = (ImageView) view.findViewById(R.id.iv_loading);
        headerText = (TextView) view.findViewById(R.id.header_tv);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public final void onPull(float percent, float progress) {

    }

    @Override
    public final void startLoading() {
        // A GONE icon is skipped entirely, but an INVISIBLE one still has the animation started on
        // it.
        if (loadingIcon.getVisibility() != View.GONE) {
            // The animation is created lazily and the same object is reused by every later start,
            // so repeated starts allocate nothing.
            if (mLoadingAnimation == null) {
                mLoadingAnimation = PushUtils.createRotateAnimation();
            }
            loadingIcon.startAnimation(mLoadingAnimation);
        }
    }

    @Override
    public final void stopLoading() {//清除动画
        // Clearing when no animation is running does nothing, so calling stopLoading twice, or
        // before startLoading, is harmless.
        loadingIcon.clearAnimation();
    }

    @Override
    public final void onRelease() {

    }

    @Override
    public final void reset() {

    }


    /**
     * resId must be a string resource id, and headerText must have been found in the inflated
     * layout, or this call throws a NullPointerException.
     */
    public void setText(int resId) {
        headerText.setText(resId);
    }
}
