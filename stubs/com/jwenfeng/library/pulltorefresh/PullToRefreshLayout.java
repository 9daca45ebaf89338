/*
 * Stand-in for the jwenfeng pull-to-refresh library's PullToRefreshLayout
 * (com.jwenfeng.pulltorefresh:library, not served). Members keep the names the app calls (the
 * shipped library is obfuscated): c is the content view, l/n/m the loading, empty and error views
 * inflated from the layouts o/p/q, r the header height, e(view) hides a view, d() ends a refresh and
 * c(state, from, to, callback) animates the header to a height and then runs the callback (the
 * app's automatic refresh). The header is the app's PressableView, the listener its
 * OnRefreshListener; loading more is not done.
 */
package com.jwenfeng.library.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorbebex.research.R;

import unnamed.OnRefreshListener;
import unnamed.PressableView;

public class PullToRefreshLayout extends FrameLayout {
    /** Height of the header, in pixels, at which a released pull starts a refresh. */
    public static int r;

    public View c;
    public View l;
    public View m;
    public View n;
    public int o = R.layout.pull_to_refresh_loading;
    public int p = R.layout.pull_to_refresh_empty;
    public int q = R.layout.pull_to_refresh_error;

    private PressableView header;
    private OnRefreshListener listener;
    private boolean canLoadMore = true;
    private boolean refreshing;
    private final int touchSlop;
    private float downY;
    private float pulled;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        r = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Hides the view, if there is one. */
    public static void e(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            c = getChildAt(0);
        }
    }

    public void setHeaderView(PressableView header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || header == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && (c == null || !c.canScrollVertically(-1))) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || header == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The pull is damped to half the finger's travel, up to twice the header height.
                if (pulled == 0) {
                    header.onStart();
                }
                pulled = Math.max(0, Math.min((ev.getY() - downY) / 2, 2f * r));
                setHeaderHeight((int) pulled);
                header.onMove(pulled, r);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled >= r) {
                    header.onPress();
                    c(10, (int) pulled, r, new b(this));
                } else {
                    c(0, (int) pulled, 0, null);
                    header.onRelease();
                }
                pulled = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Animates the header from one height to another, then runs the callback if there is one. */
    public void c(int state, int from, int to, final b callback) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> setHeaderHeight((Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.run();
                }
            }
        });
        animator.start();
    }

    /** Ends a refresh: the header goes back to its idle state and closes. */
    public void d() {
        refreshing = false;
        if (header != null) {
            header.onRelease();
            c(0, header.getView().getLayoutParams().height, 0, null);
        }
    }

    /** Starts a refresh with the header held open: called once the header reached its height. */
    void startRefresh() {
        refreshing = true;
        if (header != null) {
            header.onCancel();
        }
        if (listener != null) {
            listener.refresh();
        }
    }

    private void setHeaderHeight(int height) {
        if (header == null) {
            return;
        }
        View view = header.getView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
        if (c != null) {
            c.setTranslationY(height);
        }
    }
}
