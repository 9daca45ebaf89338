/*
 * Tells BaseReactHost where HnReactActivity's JavaScript bundle lives, using the handler
 * ProviderRegistry.findHandler picks for the activity's intent. getJSBundleFile returns that
 * handler's bundle path when the file exists, and otherwise a fixed path under the files
 * directory. getBundleAssetName returns the handler's asset name, or an empty string. Each call
 * repeats the lookup, so results follow the activity's current intent.
 */
package com.dorbebex.research.module.rn.container;

import android.app.Application;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BaseReactHost;
import unnamed.FilePaths;
import unnamed.PathJoiner;
import unnamed.PluginHandle;
import unnamed.ProviderRegistry;
import unnamed.RouterParams;

public final class HnReactDelegate extends BaseReactHost {

    public final HnReactActivity activity;

    public HnReactDelegate(HnReactActivity hnReactActivity, Application application) {
        super(application);
        this.activity = hnReactActivity;
    }

    @Override
    public final String getJSMainModuleName() {
        return null;
    }

    @Override
    public final String getJSBundleFile() {
        CopyOnWriteArrayList<PluginHandle> handlers = ProviderRegistry.handlers;
        PluginHandle findHandler = ProviderRegistry.findHandler(new RouterParams(activity.getIntent()));
        String bundlePath = findHandler != null ? findHandler.getBundlePath() : null;
        // A path that names no existing file counts the same as no handler, so it falls through to
        // the default location.
        boolean isBundleValid = bundlePath != null && new File(bundlePath).exists();
        if (isBundleValid) {
            return findHandler.getBundlePath();
        } else {
            // Fall back to the default bundle location under the files path
            StringBuilder path = new StringBuilder();
            // The default is returned without checking that it exists. It is the files path, then
            // the rn_blood and rn_plugin_android segments given to PathJoiner, then
            // android/main.bundle.
            path.append(FilePaths.getFilesPath());
            String separator = File.separator;
            PathJoiner.appendAll(path, separator, "rn_blood", separator, "rn_plugin_android");
            path.append(separator).append("android").append(separator).append("main.bundle");
            return path.toString();
        }
    }

    @Override
    public final String getBundleAssetName() {
        CopyOnWriteArrayList<PluginHandle> handlers = ProviderRegistry.handlers;
        PluginHandle find = ProviderRegistry.findHandler(new RouterParams(activity.getIntent()));
        String assetName = find != null ? find.getAssetName() : null;
        return assetName != null ? assetName : "";
    }

    @Override
    public final void onHostDestroy() {

    }
}
