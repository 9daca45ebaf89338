package unnamed;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.dorbebex.research.module.rn.modules.packages.HnBasePackage;
import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;

/**
 * The React host of the container activity: React Native's core package, the app's base package
 * and the packages of the plugin that accepted the intent of the activity being created, run on Hermes. Subclasses pick the bundle and the main module.
 */
public abstract class BaseReactHost extends ReactNativeHostBase {

    public BaseReactHost(Application application) {
        super(application);
    }

    @Override
    public ArrayList<ReactPackage> getPackages() {
        ArrayList<ReactPackage> packages = new ArrayList<>();
        packages.add(new MainReactPackage());
        Activity activity = ActivityStack.INSTANCE.getLastActivity();
        PluginHandle plugin = activity != null ? ProviderRegistry.findHandler(new RouterParams(activity.getIntent())) : null;
        if (activity instanceof AppCompatActivity
                && !((AppCompatActivity) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // Its permission launchers can only be registered while the container page is created.
            packages.add(new HnBasePackage((AppCompatActivity) activity));
        }
        if (plugin != null) {
            packages.addAll(plugin.getPackages());
        }
        return packages;
    }

    @Override
    public JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
        return new HermesExecutorFactory();
    }

    @Override
    public void setUpReactInstance() {
    }

    public abstract void onHostDestroy();
}
