package unnamed;

import android.app.Application;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Builds the React instance manager on first request and returns the same one afterwards.
 */
public abstract class ReactNativeHostBase {
    public final Application application;

    @Nullable
    public ReactManager reactInstanceManager;

    public abstract String getJSMainModuleName();

    public abstract ArrayList getPackages();

    @Nullable
    public abstract JavaScriptExecutorFactory getJavaScriptExecutorFactory();

    @Nullable
    public abstract String getBundleAssetName();

    @Nullable
    public abstract String getJSBundleFile();

    public abstract void setUpReactInstance();

    public ReactNativeHostBase(Application application) {
        this.application = application;
    }

    /**
     * The first call builds and stores the manager; later calls return the stored one without
     * logging markers.
     */
    public final ReactManager getReactInstanceManager() {
        if (this.reactInstanceManager == null) {
            ReactMarker.logMarker(ReactMarkerConstants.GET_REACT_INSTANCE_MANAGER_START);
            ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_START);
            // Reading the static field makes sure the manager class is initialized.
            int flags = ReactManager.defaultFlags;
            ReactManagerBuilder instanceManagerBuilder = new ReactManagerBuilder();
            instanceManagerBuilder.application = this.application;
            instanceManagerBuilder.jsMainModulePath = getJSMainModuleName();
            // Runs after the module name is read but before the executor factory, packages and
            // bundle are queried, so subclass setup can affect what those return.
            setUpReactInstance();
            // Developer support is off and no red box handler is set for the manager built here.
            instanceManagerBuilder.useDeveloperSupport = false;
            instanceManagerBuilder.redBoxHandler = null;
            instanceManagerBuilder.requireActivity = true;
            instanceManagerBuilder.devSupportManagerFactory = new DefaultDevSupportFactory();
            instanceManagerBuilder.surfaceDelegateFactory = null;
            instanceManagerBuilder.javaScriptExecutorFactory = getJavaScriptExecutorFactory();
            instanceManagerBuilder.uiImplementationProvider = new DefaultUiImplementationProvider();
            instanceManagerBuilder.jsEngineResourceReductionMode = null;
            instanceManagerBuilder.initialLifecycleState = LifecycleState.BEFORE_CREATE;
            Iterator<ReactModulePackage> it = getPackages().iterator();
            while (it.hasNext()) {
                instanceManagerBuilder.packages.add(it.next());
            }
            String bundleAssetName = getBundleAssetName();
            if (bundleAssetName != null) {
                if (bundleAssetName.startsWith("assets://")) {
                    instanceManagerBuilder.jsBundleAssetUrl = bundleAssetName;
                    instanceManagerBuilder.jsBundleLoader = null;
                } else {
                    instanceManagerBuilder.jsBundleLoader = JSBundleLoader.createFileLoader(bundleAssetName);
                    instanceManagerBuilder.jsBundleAssetUrl = null;
                }
            } else {
                String jSBundleFile = getJSBundleFile();
                NullChecks.assertNotNull(jSBundleFile);
                instanceManagerBuilder.jsBundleAssetUrl = "assets://".concat(jSBundleFile);
                instanceManagerBuilder.jsBundleLoader = null;
            }
            ReactManager build = instanceManagerBuilder.build();
            // BUILD markers bracket only the build, GET markers the whole first retrieval.
            ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_END);
            this.reactInstanceManager = build;
            ReactMarker.logMarker(ReactMarkerConstants.GET_REACT_INSTANCE_MANAGER_END);
        }
        return this.reactInstanceManager;
    }

    public final boolean hasInstanceManager() {
        return this.reactInstanceManager != null;
    }
}
