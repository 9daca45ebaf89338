/*
 * Builds the main set of React Native native modules for one activity and sets up permission state
 * shared by those modules. Construction creates a Bluetooth-enable launcher and two permission
 * handlers from the activity. The init block installs a multiple-permission result launcher and a
 * location helper on the LocalManager holder instance. createNativeModules then hands the
 * Bluetooth launcher to HnDeviceModule and the handler list to HnPermissionModule. The same
 * launcher and handler objects are reused every time modules are built. No view managers are
 * supplied.
 */
package com.dorbebex.research.module.rn.modules.packages

import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.dorbebex.research.module.rn.modules.account.HnAccountModule
import com.dorbebex.research.module.rn.modules.apk.HnAppModule
import com.dorbebex.research.module.rn.modules.common.MagicHostModule
import com.dorbebex.research.module.rn.modules.device.HnDeviceModule
import com.dorbebex.research.module.rn.modules.device.HnResearchDeviceModule
import com.dorbebex.research.module.rn.modules.local.HnLocalModule
import com.dorbebex.research.module.rn.modules.log.HnLogModule
import com.dorbebex.research.module.rn.modules.network.HnNetworkModule
import com.dorbebex.research.module.rn.modules.permission.HnPermissionModule
import com.dorbebex.research.module.rn.modules.report.HnReportModule
import com.dorbebex.research.module.rn.modules.research.HnProjectModule
import com.dorbebex.research.module.rn.modules.research.HnResearchDataModule
import com.dorbebex.research.module.rn.modules.router.HnRouterModule
import com.dorbebex.research.module.rn.modules.setting.HnSettingModule
import com.dorbebex.research.module.rn.modules.share.HnShareModule
import com.dorbebex.research.module.rn.modules.store.HnStoreModule
import com.dorbebex.research.module.rn.modules.system.HnSystemModule
import com.dorbebex.research.module.rn.modules.toast.HnToastModule
import unnamed.BluetoothEnableLauncher
import unnamed.CallbackHolder
import unnamed.CameraPermissionHandler
import unnamed.HelperCallbackAdapter
import com.facebook.react.uimanager.ReactShadowNode
import unnamed.LocalManager
import unnamed.LocalPermissionCallback
import unnamed.NativeLocationHelper
import unnamed.DeviceConnectPermissionHandler
import unnamed.PermissionResultCallback
import com.facebook.react.ReactPackage

class HnBasePackage(private val activity: AppCompatActivity): ReactPackage {

    private val mBluetoothHandler = BluetoothEnableLauncher(activity)
    /**
     * Order matters here: HnPermissionModule uses the first handler whose canHandle returns true,
     * so the device-connect handler is asked before the camera handler.
     */
    private val mPermissionHandlers = listOf(
        DeviceConnectPermissionHandler(activity),
        CameraPermissionHandler(activity),
    )

    /**
     * AndroidX throws IllegalStateException if registerForActivityResult is called once the
     * activity has reached STARTED. This package must therefore be constructed before that point.
     */
    init {
        // Each construction overwrites mLauncher and localHelper on the object this returns. A
        // package built with a newer activity replaces the launcher and helper registered by an
        // earlier one.
        LocalManager.LocationPermissionHolderInstance.instance.let { instance ->
            instance.mLauncher = activity.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
                PermissionResultCallback(
                    activity,
                    CallbackHolder().apply { LocalPermissionCallback(instance).invoke(this) }
                )
            )
            instance.localHelper = HelperCallbackAdapter(
                NativeLocationHelper(activity)
            )
        }
    }

    /**
     * A fresh instance of each module class is created on every call, but mBluetoothHandler and
     * mPermissionHandlers are the same objects each time.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules: MutableList<NativeModule> = ArrayList<NativeModule>()
        modules.add( HnAccountModule(reactContext))
        modules.add( HnDeviceModule(reactContext, mBluetoothHandler))
        modules.add( HnResearchDeviceModule(reactContext))
        modules.add( HnLogModule(reactContext))
        modules.add( HnNetworkModule(reactContext))
        modules.add( HnReportModule(reactContext))
        modules.add( HnRouterModule(reactContext))
        modules.add( HnSettingModule(reactContext))
        modules.add( HnShareModule(reactContext))
        modules.add( HnStoreModule(reactContext))
        modules.add( HnToastModule(reactContext))
        modules.add( HnSystemModule(reactContext))
        modules.add( HnPermissionModule(reactContext, mPermissionHandlers))
        modules.add( MagicHostModule(reactContext))
        modules.add( HnLocalModule(reactContext))
        modules.add( HnAppModule(reactContext))
        modules.add( HnResearchDataModule(reactContext))
        modules.add( HnProjectModule(reactContext))
        return modules
    }

    /**
     * No custom native views are exposed, so an empty list is returned.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        val managers: MutableList<ViewManager<View, ReactShadowNode<*>>> = java.util.ArrayList()
        return managers
    }
}
