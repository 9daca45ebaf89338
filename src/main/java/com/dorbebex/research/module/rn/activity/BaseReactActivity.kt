/*
 * Hosts a React Native screen inside an activity. onCreate fills a ReactInstanceBuilder with
 * defaults, lets the subclass adjust it through setCustomConfig, builds the ReactHostImpl and sets
 * a ReactRootView for getModuleName() as the content view. The activity's pause, resume, destroy,
 * back and menu-key events then drive the built host. A permission request keeps a single
 * PermissionListener, and its result is wrapped in a Callback that the next onResume runs once and
 * clears.
 */
package com.dorbebex.research.module.rn.activity

import android.os.Bundle
import android.view.KeyEvent
import com.facebook.hermes.reactexecutor.HermesExecutor
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.common.LifecycleState
import com.facebook.soloader.SoLoader
import com.dorbebex.research.contract.activitty.BaseActivity
import unnamed.AppHelper
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import unnamed.ReactHostImpl
import unnamed.ReactInstanceBuilder
import unnamed.UiImplementationProvider

abstract class BaseReactActivity : BaseActivity(), DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    /**
     * Stays null until builder.build() returns in onCreate, so the lifecycle and key handlers
     * null-check it.
     */
    private var mReactInstanceManager: ReactHostImpl? = null
    private var mPermissionListener: PermissionListener? = null
    /**
     * Set by onRequestPermissionsResult and consumed by the next onResume; a second result
     * arriving before then replaces the first.
     */
    private var mPermissionsCallback: Callback? = null
    private var mReactRootView: ReactRootView? = null
    abstract fun getModuleName(): String
    open fun getLaunchOptions(): Bundle? {
        return null
    }

    /**
     * No layout resource is used; the content view is the ReactRootView set in onCreate.
     */
    override fun getLayoutId(): Int {
        return -1
    }

    override fun initFramework() {}

    fun getInstanceManager(): ReactHostImpl? {
        return mReactInstanceManager
    }

    /**
     * Runs after the defaults are set and before build(), so values a subclass writes here win
     * over them.
     */
    abstract fun setCustomConfig(baseBuilder: ReactInstanceBuilder)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        SoLoader.g(this)
        HermesExecutor.a()
        mReactRootView = ReactRootView(this)
        val builder = ReactInstanceBuilder()
        builder.application = application
        builder.currentActivity = this
        // The lambda reads the field when it is invoked, not now: a call before build() assigns it
        // gets null, and later calls get the built host.
        val packages = AppHelper.createPackages(this) {
            mReactInstanceManager
        }
        builder.packages.addAll(packages)
        builder.lifecycleState = LifecycleState.RESUMED
        builder.uiImplementationProvider = UiImplementationProvider()
        setCustomConfig(builder)
        mReactInstanceManager = builder.build()
        // Takes the built host, so it can only follow build().
        mReactRootView!!.h(
            mReactInstanceManager, getModuleName(), getLaunchOptions()
        )
        setContentView(mReactRootView)
    }

    override fun onPause() {
        super.onPause()
        if (mReactInstanceManager != null) {
            mReactInstanceManager!!.onHostPause(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (mReactInstanceManager != null) {
            mReactInstanceManager!!.onHostResume(this, this)
        }
        // The deferred permission result runs once here and is then cleared, so a later resume
        // does not repeat it.
        if (mPermissionsCallback != null) {
            mPermissionsCallback!!.invoke()
            mPermissionsCallback = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mReactInstanceManager != null) {
            // Only the activity the host currently points to tears it down; if another activity
            // has become current, the host is left running.
            if (this === mReactInstanceManager!!.currentActivity) {
                UiThreadUtil.assertOnUiThread()
                if (mReactInstanceManager!!.useDeveloperSupport) {
                    mReactInstanceManager!!.devSupportManager.setDevSupportEnabled(false)
                }
                mReactInstanceManager!!.destroy()
                mReactInstanceManager!!.currentActivity = null
            }
        }
        if (mReactRootView != null) {
            mReactRootView!!.i()
        }
    }

    @Suppress("KotlinConstantConditions")
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The menu key opens the developer options dialog only when developer support is on;
        // otherwise the key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (mReactInstanceManager != null && mReactInstanceManager!!.useDeveloperSupport) {
                UiThreadUtil.assertOnUiThread()
                mReactInstanceManager!!.devSupportManager.showDevOptionsDialog()
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onBackPressed() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager!!.onHostBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun invokeDefaultOnBackPressed() {
        // Calls super directly rather than onBackPressed(), which would hand the press back to the
        // host again.
        super.onBackPressed()
    }

    override fun requestPermissions(
        permissions: Array<String>,
        requestCode: Int,
        listener: PermissionListener
    ) {
        // Only one listener is kept, so a new request replaces an earlier one that is still
        // waiting.
        mPermissionListener = listener
        super.requestPermissions(permissions, requestCode)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mPermissionsCallback = Callback {
            if (mPermissionListener != null) {
                // The listener is dropped only when it returns true; otherwise it stays for later
                // results.
                if (mPermissionListener!!.onRequestPermissionsResult(
                        requestCode,
                        permissions,
                        grantResults
                    )
                ) {
                    mPermissionListener = null
                }
            }
        }
    }

    companion object {
        private const val TAG = "BaseReactActivity_TAG"
    }
}
