/*
 * Tears down a React Native instance in two steps. run first reaches the catalyst instance's
 * private native module registry by reflection and calls onBatchComplete. Then, whatever happened
 * there, it schedules the instance manager's destroy on the main thread handler two seconds later
 * and clears the host's reference to it. Both runnables are wrapped in the instrumentation agent's
 * pre and post hooks.
 */
package unnamed;

import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.ReactContext;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.reflect.Field;

@NBSInstrumented
public final class DelayedReactDestroyer implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final ReactContext reactContext;
    final ReactNativeHostBase reactNativeHost;

    public DelayedReactDestroyer(ReactContext reactContext, ReactNativeHostBase reactNativeHost) {
        this.reactContext = reactContext;
        this.reactNativeHost = reactNativeHost;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            // With no catalyst instance the flush is skipped and only the delayed teardown is
            // scheduled.
            CatalystInstance catalystInstance = this.reactContext.getCatalystInstance();
            if (catalystInstance != null) {
                // the registry is private, so reach it through reflection to flush pending batches
                Field declaredField = catalystInstance.getClass().getDeclaredField("mNativeModuleRegistry");
                declaredField.setAccessible(true);
                ((NativeModuleRegistry) declaredField.get(catalystInstance)).onBatchComplete();
            }
        } catch (Exception e) {
            // Reflection or callback failures are only logged, since the finally block still has
            // to schedule the teardown.
            Log.e("HandlerProcessUtil", "triggerOnBatchComplete1, exception: " + e);
        } finally {
            // Scheduling in finally means destroy is queued even when the flush throws or there is
            // no catalyst instance.
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    ReactNativeHostBase host = DelayedReactDestroyer.this.reactNativeHost;
                    ReactInstanceManager manager = host.reactInstanceManager;
                    // When the host holds no manager nothing happens, so a run after the field was
                    // cleared does nothing.
                    if (manager != null) {
                        // React Native's teardown: developer support off, lifecycle reset, memory
                        // callbacks unregistered, context destroyed, caches cleared. It throws
                        // unless this runs on the UI thread.
                        manager.destroy();
                        // Clearing the field after destroy makes any later delayed run skip the
                        // manager.
                        host.reactInstanceManager = null;
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 2000L);
            // This post hook runs right after scheduling, well before the delayed task.
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
