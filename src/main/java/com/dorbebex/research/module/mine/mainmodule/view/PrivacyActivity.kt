/*
 * Shows the privacy settings screen: it sets the page title and two section headers, and turns two
 * rows into links that open other screens through the router by path. The remaining overrides
 * bracket the superclass lifecycle, key and touch callbacks with NBS instrumentation calls, mostly
 * a begin call before super and an end call after.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.module.mine.databinding.ActivityPrivacyBinding
import com.dorbebex.research.module.mine.mainmodule.viewmodule.PrivacyViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.AppLogger
import unnamed.Router
import unnamed.ViewUtils

@NBSInstrumented
class PrivacyActivity : BaseBVMActivity<ActivityPrivacyBinding, PrivacyViewModel>() {
    override fun createViewModel(): PrivacyViewModel {
        return PrivacyViewModel()
    }

    companion object {
        const val TAG = "PrivacyActivity";
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }

    override fun initView() {
        super.initView()
        setHeadTitle(getString(R.string.setting_privacy_manager), true)
        mBinding.returnSwitchTitle.tvHeader.setText(R.string.auth_return_title)
        mBinding.otherTitle.tvHeader.setText(R.string.other_title)
        // Each row reaches its screen only through this route string, so a renamed route breaks
        // the link without any compile error.
        ViewUtils.setOnClick(mBinding.authReturnContent) {
            routerJump("/mine/activity_auth_return_visits")
        }
        ViewUtils.setOnClick(mBinding.expandContent) {
            routerJump("/mine/activity_setting_expand_business")
        }
    }

    /**
     * The result of Router.getInstance() is discarded; navigation then goes through the static
     * build and navigate calls, with null for both navigate arguments.
     */
    private fun routerJump(path: String) {
        Router.getInstance()
        Router.build(path).navigate(null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        AppLogger.logWarn("AboutActivity","PrivacyActivity onCreate")
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Unlike the other lifecycle overrides, this makes one NBS call before super and none after.
     */
    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }
}
