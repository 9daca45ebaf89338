package com.hihonor.membercard.ui.webview;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.webkit.WebViewCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.util.ArrayList;

import unnamed.ActionBarHelper;
import unnamed.FieldAccessAction;
import unnamed.FieldAccessibleAction;
import unnamed.McCardLogger;
import unnamed.PermissionRequestCallback;
import unnamed.SetAccessibleAction;
import unnamed.SetMethodAccessibleAction;
import unnamed.WebViewDetector;
import unnamed.WindowInsetsListener;
import unnamed.DisplayUtils;

@NBSInstrumented
public abstract class BaseActivity extends BaseCheckPermissionActivity {

    /**
     * While true, onConfigurationChanged returns at once and keeps the current orientation instead
     * of forcing portrait or user rotation.
     */
    protected boolean isPlayingVideoWithFullScreen = false;

    /**
     * fix inputmanager leak with android
     */
    public static void fixMemoryLeak(Context ctx) {
        // A null ctx skips only the InputMethodManager step. The two singleton checks below still
        // run, each in its own try, so a failure in one does not stop the next.
        if (ctx != null) {
            InputMethodManager m = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (m != null) {
                try {
                    // The fields are read in this order. A View owned by ctx is cleared, and a
                    // null or non-View value is passed over. The first View owned by another
                    // context ends the loop, so later fields are left untouched: if mServedView
                    // belongs to another activity, mNextServedView is never examined.
                    String[] arr = {"mCurRootView", "mServedView", "mNextServedView"};
                    Field field;
                    for (String s : arr) {
                        // A field missing on this platform throws NoSuchFieldException, which
                        // jumps to the ReflectiveOperationException handler and also skips
                        // resetInTransitionState.
                        field = m.getClass().getDeclaredField(s);
                        if (!field.isAccessible()) {
                            AccessController.doPrivileged(new FieldAccessAction(field));
                        }
                        Object obj_get = field.get(m);
                        if (obj_get instanceof View) {
                            View view = (View) obj_get;
                            if (view.getContext() == ctx) {
                                // 即mCurRootView，mServedView，mNextServedView 置空  需要主动为context是当前context的所有view置空
                                field.set(m, null);
                            } else {
                                break;
                            }
                        }
                    }
                    // This is reached only after the loop ends without an exception, including an
                    // early break. getMethod finds only public methods, and a missing one is
                    // logged by the NoSuchMethodException handler.
                    Method method = m.getClass().getMethod("resetInTransitionState");
                    AccessController.doPrivileged(new SetMethodAccessibleAction(method));
                    method.invoke(m);
                } catch (NoSuchMethodException e) {
                    McCardLogger.logWithArgs("NoSuchMethodException:%s", e.getMessage());
                } catch (ReflectiveOperationException e) {
                    McCardLogger.logWithArgs("ReflectiveOperationException:%s", e.getMessage());
                } catch (ExceptionInInitializerError e) {
                    McCardLogger.logWithArgs("ExceptionInInitializerError%s", e.getMessage());
                } catch (Exception e) {
                    McCardLogger.logWithArgs("Exception%s", e.getMessage());
                }
            }
        }
        // fix memory leak GestureBoostManager
        try {
            // The singleton field is static, so field.get ignores the clazz argument. Its mContext
            // is nulled only when it refers to exactly this ctx. If the class is absent,
            // ClassNotFoundException is only logged.
            Class<?> clazz = Class.forName("android.gestureboost.GestureBoostManager");
            Field field = clazz.getDeclaredField("sGestureBoostManager");
            AccessController.doPrivileged(new SetAccessibleAction(field));
            Object obj = field.get(clazz);
            field = clazz.getDeclaredField("mContext");
            AccessController.doPrivileged(new SetAccessibleAction(field));
            if (ctx == field.get(obj)) {
                McCardLogger.logSerializable("Checked GestureBoostManagerLeak");
                field.set(obj, null);
            }
        } catch (ReflectiveOperationException e) {
            McCardLogger.logWithArgs("ReflectiveOperationException:%s", e.getMessage());
        } catch (ExceptionInInitializerError e) {
            McCardLogger.logWithArgs("ExceptionInInitializerError:%s", e.getMessage());
        } catch (Exception e) {
            McCardLogger.logWithArgs("Exception:%s", e.getMessage());
        }
        // fix memory leak in FastgrabConfigReader
        try {
            // Same pattern as the block above, for a second static singleton; any reflection
            // failure is logged and the method ends normally.
            Class<?> clazz = Class.forName("android.rms.iaware.FastgrabConfigReader");
            Field field = clazz.getDeclaredField("mFastgrabConfigReader");
            AccessController.doPrivileged(new FieldAccessibleAction(field));
            Object obj = field.get(clazz);
            field = clazz.getDeclaredField("mContext");
            AccessController.doPrivileged(new FieldAccessibleAction(field));
            if (ctx == field.get(obj)) {
                McCardLogger.logSerializable("Checked FastgrabConfigReaderLeak");
                field.set(obj, null);
            }
        } catch (ReflectiveOperationException e) {
            McCardLogger.logWithArgs("ReflectiveOperationException:%s", e.getMessage());
        } catch (ExceptionInInitializerError e) {
            McCardLogger.logWithArgs("ExceptionInInitializerError:%s", e.getMessage());
        } catch (Exception e) {
            McCardLogger.logWithArgs("Exception:%s", e.getMessage());
        }
    }

    /**
     * The returned id goes straight to setContentView in onCreate, so it must name a valid layout
     * before initView runs.
     */
    public abstract int getLayout();

    public abstract void initView();

    /**
     * initData is called last in onCreate, after initListener, so listeners are in place when data
     * loading starts.
     */
    public abstract void initData();

    public abstract void initListener();

    // 跳转Activity，必须在super.onCreate之后调用
    public void jumpActivityInOnCreateMustAfterSuper() {
    }

    /**
     * Resolves the platform's action_bar_title id by name at runtime and searches the window for
     * it, so the result can be null when that view is not present.
     */
    public TextView findTitleView() {
        int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        return (TextView) this.getWindow().findViewById(titleId);
    }

    /**
     * 带view的返回，调用无参的 onBackPressed()
     */
    public void onBackPressed(View view) {
        onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 播放全屏视频时不调整方向
        if (isPlayingVideoWithFullScreen) {
            return;
        }
        // Phones are held in portrait and tablets follow the user's rotation setting. The request
        // is reissued only when it differs from the current one, and tablets also get their cutout
        // setup again.
        int nowOrientation = this.getRequestedOrientation();
        if (!DisplayUtils.isTablet(this)) {
            if (nowOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            }
        } else {
            if (nowOrientation != ActivityInfo.SCREEN_ORIENTATION_USER) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
            // Activity的方向变化时（竖屏<-->横屏）重新设置一下CUTOUT模式
            setForPad();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate and follows the same phone/tablet
        // rule as onConfigurationChanged.
        if (!DisplayUtils.isTablet(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
        // The parent onCreate runs here, so its tablet padding step on getContentViewIds() happens
        // before this class has called setContentView.
        super.onCreate(savedInstanceState);
        jumpActivityInOnCreateMustAfterSuper();
        // This must come before every findViewById below, since they all look inside this layout
        // or the window decor.
        setContentView(getLayout());
        Context context = getApplicationContext();
        // WebViewDetector.fakeWebViewFound is static, so once it is true later activities skip the
        // provider check. It becomes true only when WebViewCompat reports a current provider
        // package. A null result or any Throwable leaves it false, so the check is repeated next
        // time.
        if (!WebViewDetector.fakeWebViewFound) {
            boolean hasWebView = true;
            try {
                if (WebViewCompat.getCurrentWebViewPackage(context) == null) {
                    hasWebView = false;
                }
            } catch (Throwable throwable) {
                McCardLogger.printError(throwable);
                hasWebView = false;
            }
            WebViewDetector.fakeWebViewFound = hasWebView;
        }
        // When no provider was found, the content tree is scanned with collectFakeWebViews. A
        // non-empty result returns early, skipping the insets setup, the action bar setup and all
        // three init hooks.
        if (!WebViewDetector.fakeWebViewFound) {
            View rootView = findViewById(android.R.id.content);
            ArrayList webViews = new ArrayList<>();
            WebViewDetector.collectFakeWebViews(rootView, webViews);
            if (!webViews.isEmpty()) {
                McCardLogger.logSerializableValue("no WebView");
                return;
            }
        }
        // A DisplayUtils.cachedWidth of 0 installs a WindowInsetsListener on the decor view, built
        // around a PermissionRequestCallback that holds these ids. A value of 3 applies horizontal
        // padding right away, and any other value does neither.
        int[] containIds = getContentViewIds();
        if (DisplayUtils.cachedWidth == 0) {
            PermissionRequestCallback callback = new PermissionRequestCallback(this, containIds);
            this.getWindow().getDecorView()
                    .setOnApplyWindowInsetsListener(new WindowInsetsListener(this, callback));
        } else if (3 == DisplayUtils.cachedWidth) {
            DisplayUtils.setHorizontalPadding(this, containIds);
        }

        //设置返回按钮
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The container id is resolved by name from the platform's resources. The findViewById
            // result, possibly null, is passed straight to ActionBarHelper.setupContainer.
            @IdRes int container = Resources.getSystem().getIdentifier("action_bar_container", "id", "android");
            ActionBarHelper.setupContainer(findViewById(container));
        }
        initView();
        // Tablets get the cutout setup after initView, and again on each configuration change.
        if (DisplayUtils.isTablet(this)) {
            setForPad();
        }

        initListener();
        initData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see the newest one rather than the
        // launch intent.
        setIntent(intent);
    }

    @Override
    public void onDestroy() {
        // Clears references to this activity from the input method and system singletons before
        // the framework tears the activity down.
        BaseActivity.fixMemoryLeak(this);
        super.onDestroy();
    }

    /**
     * 点击返回时调用 onBackPressed
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each return path pairs the Enter call with an Exit call. The home (up) item goes to
        // onBackPressed and is consumed with true; any other item goes to the superclass.
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return onOptionsItemSelected;
    }
}
