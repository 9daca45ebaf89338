/*
 * Activity that reports to an ActivityProxy after onCreate and after each fetch of assets, base
 * context, resources or theme. Every override calls the superclass first, returns its value
 * unchanged and then notifies the proxy. All five overrides are final, so subclasses cannot skip
 * these notifications.
 */
package com.hihonor.hmf.orb.dexload;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;

import unnamed.ActivityProxy;

public class ExposedActivity extends Activity {
    public final ActivityProxy activityProxy = new ActivityProxy(this);

    @Override
    public final AssetManager getAssets() {
        AssetManager assets = super.getAssets();
        // The proxy is told after the value is fetched, so it sees each access but cannot change
        // what is returned.
        this.activityProxy.onResourceAccess();
        return assets;
    }

    @Override
    public final Context getBaseContext() {
        Context baseContext = super.getBaseContext();
        this.activityProxy.onResourceAccess();
        return baseContext;
    }

    @Override
    public final Resources getResources() {
        Resources resources = super.getResources();
        this.activityProxy.onResourceAccess();
        return resources;
    }

    @Override
    public final Resources.Theme getTheme() {
        Resources.Theme theme = super.getTheme();
        this.activityProxy.onResourceAccess();
        return theme;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The proxy hears of creation only after super.onCreate has run with the saved state.
        this.activityProxy.onCreated();
    }
}
