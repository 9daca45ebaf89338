package com.swmansion.reanimated;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;

/*
 * Stand-in for react-native-reanimated's package (npm source only, with native code; not on the
 * Maven registry): the member the app's subclass overrides, the React instance manager of the
 * application's React Native host.
 */
public class ReanimatedPackage {
    public ReactInstanceManager getReactInstanceManager(ReactApplicationContext reactContext) {
        return ((ReactApplication) reactContext.getApplicationContext()).getReactNativeHost().getReactInstanceManager();
    }
}
