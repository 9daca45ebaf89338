/*
 * Abstract variant of BaseReactActivity that loads test.bundle from assets under the module name
 * RNCommon and logs when its configuration is applied; it needs a concrete subclass before it can
 * be launched.
 */
package com.dorbebex.research.module.rn.activity

import unnamed.AppLogger
import unnamed.ReactInstanceBuilder

abstract class HrRNTestActivity : BaseReactActivity() {
    override fun getModuleName(): String {
        return "RNCommon"
    }

    override fun setCustomConfig(baseBuilder: ReactInstanceBuilder) {
        AppLogger.logInfo(TAG, "setCustomConfig")
        baseBuilder.jsBundleFile = "assets://" + "test.bundle"
        baseBuilder.bundleAssetName = null
        baseBuilder.jsMainModuleName = "projects/com.hihonor.health.reactnative/index"
    }

    companion object {
        private const val TAG = "RNTestActivity"
    }
}
