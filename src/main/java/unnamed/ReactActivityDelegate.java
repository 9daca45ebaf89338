/*
 * Activity delegate for a React Native screen. onCreate builds the host through the abstract
 * createReactInstanceManager before the base onCreate runs. The main component name comes from the
 * provider. onCreate and configuration changes call ArrayUtil.update and
 * DisplayUtils2.initDisplayMetrics. On destroy, a task posted to the main-thread handler for two
 * seconds later runs DelayedReactDestroyer on the current React context's native modules queue
 * thread. reactInstanceManager is the state shared by onCreate, getReactNativeHost and that
 * delayed task.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactContext;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * Delegate class for {@link Activity}.
 */
public abstract class ReactActivityDelegate extends ReactActivityDelegateBase {
    public final MainComponentProvider mainComponentProvider;

    public ReactActivityDelegate(Activity activity, @NonNull MainComponentProvider mainComponentProvider) {
        super(activity);
        this.mainComponentProvider = mainComponentProvider;
    }

    @Override
    public final String getMainComponentName() {
        return mainComponentProvider.obtainMainComponentName();
    }

    @Override
    public final ReactNativeHostBase getReactNativeHost() {
        // Returns null until onCreate has assigned the host.
        return reactInstanceManager;
    }

    public ReactNativeHostBase reactInstanceManager;

    /**
     * Creates the React delegate used by this activity.
     *
     * @return the delegate.
     */
    public abstract BaseReactHost createReactInstanceManager();

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        ArrayUtil.update(activity);
        DisplayUtils2.initDisplayMetrics(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set first, so getReactNativeHost already returns the new host while the base onCreate
        // runs.
        reactInstanceManager = createReactInstanceManager();
        super.onCreate(savedInstanceState);
        ArrayUtil.update(activity);
        DisplayUtils2.initDisplayMetrics(activity);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Post a delayed task that runs on the native modules queue thread of the current React context.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // The NBS pre and post hooks bracket the body. Exceptions inside are caught, so
                // sufRunMethod is still reached.
                NBSRunnableInstrumentation.preRunMethod(this);
                // Read when the task runs, two seconds after destroy, and may still be null if no
                // host was ever created.
                ReactNativeHostBase reactDelegate = reactInstanceManager;
                if (reactDelegate != null) {
                    // If no React context exists or the call fails, the exception is logged
                    // instead of escaping on the main thread.
                    try {
                        ReactContext ctx = reactDelegate.getReactInstanceManager().getCurrentReactContext();
                        ctx.runOnNativeModulesQueueThread(new DelayedReactDestroyer(ctx, reactDelegate));
                    } catch (Exception ex) {
                        Log.e("HandlerProcessUtil", "triggerOnBatchComplete2, exception: " + ex);
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 2000L);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
