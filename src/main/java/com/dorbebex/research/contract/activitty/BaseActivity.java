package com.dorbebex.research.contract.activitty;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.ImmersionBarImpl;
import unnamed.LoadingDialog;
import unnamed.Router;

/**
 * Base of the app's screens: onCreate runs initFramework, which by default shows the layout of
 * getLayoutId (binding screens inflate it through data binding instead); tracks whether the
 * screen is paused, and finishes it only while it is still alive.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private boolean activityPaused;

    /** The screen's layout; 0 when the screen builds its own content view. */
    public abstract int getLayoutId();

    /** The page name that analytics reports for this screen. */
    public String getTpName() {
        String name = getClass().getCanonicalName();
        return name == null ? "" : name;
    }

    /** The page that opened this screen, as analytics reports it (the intent's sp_name). */
    public String getSpName() {
        return getIntent() == null ? null : getIntent().getStringExtra("sp_name");
    }

    /** The main-screen tab that opened this screen, as analytics reports it (the intent's tab_id). */
    public String getTabId() {
        return getIntent() == null ? null : getIntent().getStringExtra("tab_id");
    }

    /** Whether the screen draws under the status bar (its toolbar then leaves room for the bar). */
    public boolean isFullScreen() {
        return false;
    }

    public void initFramework() {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    /** Whether the screen reports its page views to analytics. */
    public boolean getEnableReport() {
        return true;
    }

    /** Loads the screen's data once its layout and view model exist, before initView. */
    public void initData() {
    }

    /** Sets up the screen's views once its layout is shown. */
    public void initView() {
    }

    /** Draws the screen under a transparent status bar, with dark bar text when asked. */
    public void fullScreen(boolean blackStatusBarText) {
        ImmersionBarImpl.with(this).transparentBar().statusBarDarkFont(blackStatusBarText).init();
    }

    /** Called when a foldable device is unfolded flat. */
    public void onFoldingFeatureFlat() {
    }

    /** Called when a foldable device is folded. */
    public void onFoldingFeatureClosed() {
    }

    /** Shows the shared loading dialog; onDismiss runs when the user backs out of it. */
    public void showLoadingDialog(String message, boolean cancelable, Function0<Unit> onDismiss) {
        LoadingDialog.Companion.showWithMessage(this, message, cancelable, onDismiss);
    }

    public void dismissLoadingDialog() {
        LoadingDialog.Companion.dismissLoading(true, 1000L, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The route's parameters reach the screen's @Autowired fields before anything reads them.
        Router.getInstance().inject(this);
        initFramework();
        initData();
        if (isFullScreen()) {
            fullScreen(true);
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityPaused = true;
    }

    public boolean isActivityPaused() {
        return activityPaused;
    }

    /** Finishes the screen unless it is already finishing or destroyed. */
    public void safeFinishActivity() {
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }
}
