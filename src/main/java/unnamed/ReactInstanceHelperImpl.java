/*
 * Implements the dev-support callbacks for a ReactHostImpl by reading that host's shared state:
 * its devSupportManager, javaScriptExecutorFactory and currentActivity. Both reload callbacks go
 * through host.recreateReactContext and differ only in the executor factory and bundle loader they
 * pass. Creating a root view needs an activity to be set on the host, and toggling the inspector
 * needs a React context with an active instance.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaJSExecutor;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.ProxyJavaScriptExecutor;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactNoCrashSoftException;
import com.facebook.react.bridge.ReactSoftExceptionLogger;
import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.react.devsupport.ReactInstanceDevHelper;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public final class ReactInstanceHelperImpl implements ReactInstanceDevHelper {

    public final ReactHostImpl host;

    public ReactInstanceHelperImpl(ReactHostImpl reactHost) {
        host = reactHost;
    }


    /**
     * Wraps the given factory in a proxy executor factory so that JavaScript runs in the remote
     * debugger. The bundle is loaded from the debugger URL, and the regular source URL is kept as
     * the bundle's source.
     */
    public final void onReloadWithJSDebugger(JavaJSExecutor.Factory proxyExecutorFactory) {
        host.recreateReactContext(new ProxyJavaScriptExecutor.Factory(proxyExecutorFactory), 
                    JSBundleLoader.createRemoteDebuggerBundleLoader(
                        host.devSupportManager.getJSBundleURLForRemoteDebugging(), host.devSupportManager.getSourceUrl()));
    }


    public final JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
        return host.javaScriptExecutorFactory;
    }


    /**
     * Keeps the host's own executor factory and reloads from the bundle file that the dev support
     * manager downloaded, labelled with its source URL.
     */
    public final void onJSBundleLoadedFromServer() {
        ReactHostImpl host1 = host;
        DevSupportManager devSupportManager = host1.devSupportManager;
        host1.recreateReactContext(host1.javaScriptExecutorFactory, JSBundleLoader.createCachedBundleFromNetworkLoader(
                     devSupportManager.getSourceUrl(), devSupportManager.getDownloadedJSBundleFile()));
    }


    @Nullable
    public final View createRootView(String appKey) {
        Activity activity = host.currentActivity;
        // Without a current activity there is no context to build the view in, so the caller gets
        // null.
        if (activity == null) {
            return null;
        }
        ReactRootView reactRootView = new ReactRootView(activity);
        reactRootView.setIsFabric(ReactFeatureFlags.enableFabricRenderer);
        reactRootView.h(host, appKey, null);
        return reactRootView;
    }


    public final void destroyRootView(View view) {
        AppUtils2.logErrorByTag("zh2", "destroyRootView called");
        // Only a ReactRootView is unmounted. Any other view is only logged and left as it is.
        if (view instanceof ReactRootView) {
            AppUtils2.logErrorByTag("zh2", "destroyRootView called, unmountReactApplication");
            ((ReactRootView)view).i();
        }
    }


    @Nullable
    public final Activity getCurrentActivity() {
        return host.currentActivity;
    }


    public final void toggleElementInspector() {
        ReactContext currentContext = host.getCurrentReactContext();
        // The event is emitted only when a context exists and has an active instance. Otherwise a
        // soft exception is logged, so the call does not crash.
        if (currentContext != null && currentContext.hasActiveReactInstance()) {
            currentContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("toggleElementInspector", null);
        } else {
            ReactSoftExceptionLogger.logSoftException(
                    "zh2",
                    new ReactNoCrashSoftException(
                            "Cannot toggleElementInspector, CatalystInstance not available"));
        }
    }
}
