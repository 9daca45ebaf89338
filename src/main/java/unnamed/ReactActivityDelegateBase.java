package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;

/**
 * Runs a React application in an activity, as React Native's activity delegate does, with the
 * host given by {@link #getReactNativeHost()}: the root view starts the main component with the
 * launch options, and the activity's lifecycle, keys, intents and permission results reach the
 * host's instance manager.
 */
public abstract class ReactActivityDelegateBase {
    public final Activity activity;
    public final State state;
    @Nullable
    public PermissionListener permissionListener;
    @Nullable
    public Callback pendingPermissionCallback;
    @Nullable
    public ReactRootView rootView;

    public ReactActivityDelegateBase(Activity activity) {
        this.activity = activity;
        this.state = new State();
    }

    public abstract String getMainComponentName();

    public abstract ReactNativeHostBase getReactNativeHost();

    @Nullable
    public Bundle getLaunchOptions() {
        return null;
    }

    public void onCreate(Bundle savedInstanceState) {
        String mainComponentName = getMainComponentName();
        if (mainComponentName != null) {
            rootView = new ReactRootView(activity);
            rootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), mainComponentName, getLaunchOptions());
            activity.setContentView(rootView);
        }
    }

    public void onResume() {
        ReactInstanceManager manager = manager();
        if (manager != null) {
            manager.onHostResume(activity, (DefaultHardwareBackBtnHandler) activity);
        }
        if (pendingPermissionCallback != null) {
            pendingPermissionCallback.invoke();
            pendingPermissionCallback = null;
        }
    }

    public void onPause() {
        ReactInstanceManager manager = manager();
        if (manager != null) {
            manager.onHostPause(activity);
        }
    }

    public void onDestroy() {
        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView = null;
        }
        ReactInstanceManager manager = manager();
        if (manager != null) {
            manager.onHostDestroy(activity);
        }
    }

    public void onConfigurationChanged(Configuration config) {
        ReactInstanceManager manager = manager();
        if (manager != null) {
            manager.onConfigurationChanged(activity, config);
        }
    }

    /** Fast-forward is tracked for a long press only while developer support is on. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD && devSupportEnabled()) {
            event.startTracking();
            return true;
        }
        return false;
    }

    public boolean onKeyLongPress(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD && devSupportEnabled()) {
            manager().showDevOptionsDialog();
            return true;
        }
        return false;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        ReactInstanceManager manager = manager();
        if (manager != null) {
            manager.onWindowFocusChange(hasFocus);
        }
    }

    /** True when React took the intent. */
    public boolean onNewIntent(Intent intent) {
        ReactInstanceManager manager = manager();
        if (manager != null) {
            manager.onNewIntent(intent);
            return true;
        }
        return false;
    }

    @Nullable
    private ReactInstanceManager manager() {
        ReactNativeHostBase host = getReactNativeHost();
        return host != null && host.hasInstanceManager() ? host.getReactInstanceManager() : null;
    }

    private boolean devSupportEnabled() {
        ReactInstanceManager manager = manager();
        return manager != null && manager.getDevSupportManager().getDevSupportEnabled();
    }

    /** The activity and host the delegate runs React in. */
    public final class State {
        public final Activity activity = ReactActivityDelegateBase.this.activity;

        public ReactNativeHostBase getHost() {
            return getReactNativeHost();
        }

        /** The menu key opens the developer menu while developer support is on. */
        public boolean handleKeyUp(int keyCode) {
            if (keyCode == KeyEvent.KEYCODE_MENU && devSupportEnabled()) {
                manager().showDevOptionsDialog();
                return true;
            }
            return false;
        }
    }
}
