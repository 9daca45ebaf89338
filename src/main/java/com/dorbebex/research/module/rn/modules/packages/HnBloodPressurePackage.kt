/*
 * Supplies React Native with one native module, HnResearchBloodPressureModule, and no view
 * managers.
 */
package com.dorbebex.research.module.rn.modules.packages

import android.view.View
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.dorbebex.research.module.rn.modules.research.HnResearchBloodPressureModule
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.ReactPackage

class HnBloodPressurePackage: ReactPackage {
    /**
     * A new module instance is built on each call from the React context alone, with no
     * activity-bound handlers.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules: MutableList<NativeModule> = ArrayList<NativeModule>()
        modules.add(HnResearchBloodPressureModule(reactContext))
        return modules
    }
    /**
     * The declared return type is the read-only List, but an empty list is still returned.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        val managers: MutableList<ViewManager<View, ReactShadowNode<*>>> = java.util.ArrayList()
        return managers
    }
}
