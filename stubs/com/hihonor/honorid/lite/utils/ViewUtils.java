/*
 * STAND-IN for the vendor account lite SDK (not in the first commit): window and layout set-up of
 * the lite pages.
 */
package com.hihonor.honorid.lite.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public final class ViewUtils {
    public static void setupWindow(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void adjustWindow(Window window) {
        setupWindow(window);
    }

    public static void setupRootView(Activity activity, View view) {
        if (view != null) {
            view.setFitsSystemWindows(true);
        }
    }

    public static void adjustContainer(Activity activity, View view) {
        setupRootView(activity, view);
    }
}
