package unnamed;

import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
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
            CatalystInstance catalystInstance = this.reactContext.getCatalystInstance();
            if (catalystInstance != null) {
                // the registry is private, so reach it through reflection to flush pending batches
                Field declaredField = catalystInstance.getClass().getDeclaredField("mNativeModuleRegistry");
                declaredField.setAccessible(true);
                ((NativeModuleRegistry) declaredField.get(catalystInstance)).onBatchCompleteForce();
            }
        } catch (Exception e) {
            // A failed flush is only logged; the teardown below is still scheduled.
            Log.e("HandlerProcessUtil", "triggerOnBatchComplete1, exception: " + e);
        } finally {
            // Posted from finally so the teardown runs even when the flush throws, delayed 2000 ms
            // after it.
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    ReactNativeHostBase host = DelayedReactDestroyer.this.reactNativeHost;
                    ReactInstanceController manager = host.instanceManager;
                    if (manager != null) {
                        // Throws unless this runs on the UI thread, so the teardown below never
                        // runs off it.
                        UiThreadUtil.assertOnUiThread();
                        int logLevel = ReactLogging.level;
                        new RuntimeException("ReactInstanceManager.destroy called");
                        // Re-entry guard: if a destroy is already in progress, only a warning is
                        // logged and the manager is left as is.
                        if (manager.destroying) {
                            LogUtil.w("ReactNative", "ReactInstanceManager.destroy called: bail out, already destroying");
                        } else {
                            manager.destroying = Boolean.TRUE;
                            if (manager.useDeveloperSupport) {
                                manager.devSupportManager.setDevSupportEnabled(false);
                                manager.devSupportManager.stopInspector();
                            }
                            // Steps run in this order: developer support off, lifecycle reset,
                            // callbacks unregistered, context destroyed, caches cleared.
                            manager.resetLifecycleState();
                            if (manager.pendingCreation != null) {
                                manager.pendingCreation = null;
                            }
                            MemoryPressureCallbacks callbacks = manager.memoryCallbacks;
                            Context applicationContext = manager.applicationContext;
                            // Memory callbacks are unregistered from the application context.
                            applicationContext.getApplicationContext().unregisterComponentCallbacks(callbacks);
                            // The current context is destroyed and cleared under contextLock.
                            synchronized (manager.contextLock) {
                                if (manager.currentContext != null) {
                                    manager.currentContext.destroy();
                                    manager.currentContext = null;
                                }
                            }
                            manager.contextCreationStarted = false;
                            manager.currentActivity = null;
                            ResourceIdCache cache = ResourceIdCache.getInstance();
                            synchronized (cache) {
                                cache.entries.clear();
                            }
                            manager.destroying = Boolean.FALSE;
                            synchronized (manager.destroying) {
                                manager.destroying.notifyAll();
                            }
                            synchronized (manager.packagesLock) {
                                manager.viewManagerNames = null;
                            }
                        }
                        // The host drops its manager reference in both branches, including when a
                        // destroy was already running.
                        host.instanceManager = null;
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 2000L);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
