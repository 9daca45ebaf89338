/*
 * Lazily builds and caches one React Native instance manager for an application. Subclasses supply
 * the main module name, packages, JS executor factory and bundle location. getReactInstanceManager
 * feeds these into a builder on the first call and keeps the result. The build is bracketed by
 * React markers so its duration can be measured.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.Nullable;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.DefaultDevSupportManagerFactory;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ReactNativeHostBase {
    public final Application application;

    @Nullable
    public ReactInstanceManager reactInstanceManager;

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
     * Builds only when the cached field is null. Every later call returns the stored manager
     * without rebuilding.
     */
    public final ReactInstanceManager getReactInstanceManager() {
        if (this.reactInstanceManager == null) {
            ReactMarker.logMarker(ReactMarkerConstants.GET_REACT_INSTANCE_MANAGER_START);
            ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_START);
            ReactInstanceManagerBuilder instanceManagerBuilder = ReactInstanceManager.builder();
            instanceManagerBuilder.setApplication(this.application);
            instanceManagerBuilder.setJSMainModulePath(getJSMainModuleName());
            // Subclass hook run partway through the build, after the module path is set. It
            // receives no builder and the builder is local, so it cannot change this builder's
            // settings.
            setUpReactInstance();
            // Developer support is fixed off here, whatever the subclass supplies.
            instanceManagerBuilder.setUseDeveloperSupport(false);
            instanceManagerBuilder.setRedBoxHandler(null);
            instanceManagerBuilder.setRequireActivity(true);
            instanceManagerBuilder.setDevSupportManagerFactory(new DefaultDevSupportManagerFactory());
            instanceManagerBuilder.setSurfaceDelegateFactory(null);
            instanceManagerBuilder.setJavaScriptExecutorFactory(getJavaScriptExecutorFactory());
            instanceManagerBuilder.setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
            // getPackages must not return null; the packages are added in list order.
            Iterator<ReactPackage> it = getPackages().iterator();
            while (it.hasNext()) {
                instanceManagerBuilder.addPackage(it.next());
            }
            // A bundle file is loaded when the host names one; else the bundle asset.
            String bundleFile = getJSBundleFile();
            if (bundleFile != null) {
                if (bundleFile.startsWith("assets://")) {
                    instanceManagerBuilder.setJSBundleFile(bundleFile);
                } else {
                    instanceManagerBuilder.setJSBundleLoader(JSBundleLoader.createFileLoader(bundleFile));
                }
            } else {
                String bundleAssetName = getBundleAssetName();
                // With no bundle file the asset name is required, so a null name fails this
                // assertion before the build.
                Assertions.assertNotNull(bundleAssetName);
                instanceManagerBuilder.setBundleAssetName(bundleAssetName);
            }
            ReactInstanceManager build = instanceManagerBuilder.build();
            ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_END);
            // Stored only after build returns, so an exception leaves the field null and the next
            // call tries again.
            this.reactInstanceManager = build;
            ReactMarker.logMarker(ReactMarkerConstants.GET_REACT_INSTANCE_MANAGER_END);
        }
        return this.reactInstanceManager;
    }

    /**
     * Reports whether the manager has been built, without triggering a build.
     */
    public final boolean hasInstanceManager() {
        return this.reactInstanceManager != null;
    }
}
