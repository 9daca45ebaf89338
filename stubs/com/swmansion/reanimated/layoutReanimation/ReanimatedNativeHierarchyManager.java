/*
 * STAND-IN for react-native-reanimated's layout-animation hierarchy manager (an npm package with
 * native code, not served): the member the first commit's merged runnable (TaskRunnable4) calls
 * once a view's exit animation has ended.
 */
package com.swmansion.reanimated.layoutReanimation;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ViewGroupManager;

import java.util.ArrayList;

public class ReanimatedNativeHierarchyManager {
    /** The view no longer animates out: it leaves the list of exiting views and its parent. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void a(ArrayList exiting, View view, ViewGroupManager manager, ViewGroup parent) {
        exiting.remove(view);
        manager.removeView(parent, view);
    }
}
