/*
 * Plugs MagicHostModule into React Native: every createNativeModules call builds a new module
 * bound to the given context, and the package supplies no view managers.
 */
package com.dorbebex.react.reactpackages;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dorbebex.react.nativemodules.MagicHostModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MagicHostPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        List<NativeModule> nativeModules = new ArrayList<>();
        // A fresh instance per call, so each React context gets its own module.
        nativeModules.add(new MagicHostModule(reactContext));
        return nativeModules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // Returns an immutable empty list, since this package adds no native views.
        return Collections.emptyList();
    }
}
