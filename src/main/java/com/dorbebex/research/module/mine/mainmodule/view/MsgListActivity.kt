/*
 * Shows a list of messages of one kind, chosen by msgType, which the router injector sets from the
 * launch intent's msg_type extra. Each onStart asks MsgListViewModel for the list, and results
 * come back through sysMsgFlow into MsgListAdapter. The view model's netFlag and dataFlag
 * LiveData, fed in part by a connectivity receiver, switch between the list, an empty-state view
 * and a no-network view. All these paths write the same views, so the screen shows whichever state
 * was set last.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorbebex.health.library.util.network.ConnectionChangeReceiver
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.module.mine.databinding.ActivityMineSysMsgBinding
import com.dorbebex.research.module.mine.mainmodule.view.adapter.MsgListAdapter
import com.dorbebex.research.module.mine.mainmodule.viewmodule.MsgListViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppLogger
import unnamed.ClickActionListener
import unnamed.MsgBean
import unnamed.NetRetryClickListener
import unnamed.NetworkErrorToastTask
import unnamed.ViewUtils

@NBSInstrumented
class MsgListActivity : BaseBVMActivity<ActivityMineSysMsgBinding, MsgListViewModel>() {
    private var connectionChangeReceiver: ConnectionChangeReceiver? = null
    /**
     * Built in initView, and used by the flow collector and the toolbar's clear action; both use
     * safe calls, so they do nothing while it is still null.
     */
    var msgAdapter: MsgListAdapter? = null

    /**
     * A plain Java field so the generated injector can write it; SYS_MSG stays when the intent has
     * no msg_type extra.
     */
    @JvmField
    var msgType: Int = SYS_MSG

    companion object {
        private const val TAG = "MsgListActivity"
        const val MSG_TYPE = "msg_type"
        const val SYS_MSG = 0;
        const val ASK_MSG = 1;
        const val FRIEND_MSG = 2
    }

    override fun createViewModel(): MsgListViewModel {
        return MsgListViewModel()
    }

    /**
     * A null or empty list shows the empty-state view and hides the list and the title's right
     * icon. A non-empty list only replaces the adapter data and leaves visibility to the dataFlag
     * and netFlag observers.
     */
    private class MsgInfoCollector(private val activity: MsgListActivity) :
        FlowCollector<List<MsgBean>?> {
        override suspend fun emit(value: List<MsgBean>?) {
            AppLogger.logInfo(TAG, "msgInfo: $value")
            if (value.isNullOrEmpty()) {
                activity.mBinding.noMessage.visibility = View.VISIBLE
                activity.mBinding.layoutTitle.setRightFirstIvVisible(false)
                activity.mBinding.rvList.visibility = View.GONE
            } else {
                activity.msgAdapter?.setList(value)
            }
        }
    }

    override fun initialize() {
        super.initialize()
        // flowWithLifecycle stops collecting below STARTED and restarts on the next start, so
        // emissions while stopped are not applied; each value gets a fresh MsgInfoCollector.
        lifecycleScope.launch {
            mViewModel.sysMsgFlow.flowWithLifecycle(lifecycle).collect { value ->
                MsgInfoCollector(this@MsgListActivity).emit(value)
            }
        }
        observeNetWork()
        observeNetFlag()
        observeDataFlag()
    }

    /**
     * Called from onStart, so the list is requested again each time the screen comes back to the
     * foreground.
     */
    override fun initData() {
        mViewModel.requestMsgListInfo(msgType)
    }

    override fun initView() {
        super.initView()
        initToolBar()
        msgAdapter = MsgListAdapter(MsgClickHandler)
        mBinding.rvList.adapter = msgAdapter
        mBinding.rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_sys_msg
    }

    override fun isShowToolbar(): Boolean {
        return false
    }

    private fun initToolBar() {
        mBinding.layoutTitle.apply {
            setNavigationOnClickListener {
                finish()
            }
            // Clears unread state through the adapter; the observers hide this icon whenever no
            // list is shown.
            setRightFirstIvClick {
                msgAdapter?.clearUnreadMessages()
            }
            // 1 (ASK_MSG) gives the questionnaire title and 0 (SYS_MSG) the system title, while
            // FRIEND_MSG or any other value falls to the friends-and-relatives title.
            val title = when(msgType){
                1 -> getString(R.string.questionnaire_notifications)
                0 -> getString(R.string.system_notifications)
                else -> getString(R.string.my_friends_and_relatives_notice)
            }
            setTitleText(title)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        // Repaints the window background each time insets are applied and returns them unchanged
        // so their dispatch goes on.
        window.decorView.setOnApplyWindowInsetsListener { view, insets ->
            view.setBackgroundColor(ContextCompat.getColor(this,R.color.main_bg_color))
            insets
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun observeNetFlag() {
        // Going offline hides both the list and the empty-state view, but coming back online shows
        // only the list, so the empty-state view returns only through a later emission or dataFlag
        // change.
        mViewModel.netFlag.observe(this) {
            if (it) {
                AppLogger.logInfo(TAG, "addObserver(), netFlag changeTo $it")
                ViewUtils.show(mBinding.rvList)
                ViewUtils.hide(mBinding.noNetworkView.clNet)
                mBinding.layoutTitle.setRightFirstIvVisible(true)
            } else {
                AppLogger.logInfo(TAG, "addObserver(), netFlag changeTo $it")
                ViewUtils.show(mBinding.noNetworkView.clNet)
                mBinding.noNetworkView.noNetworkIcon.setOnClickListener(
                    ClickActionListener(
                        this, 1
                    )
                )
                mBinding.noNetworkView.setNetButton.setOnClickListener(NetRetryClickListener())
                if(mBinding.noMessage.visibility == View.VISIBLE){
                    ViewUtils.hide(mBinding.noMessage)
                }
                ViewUtils.hide(mBinding.rvList)
                mBinding.layoutTitle.setRightFirstIvVisible(false)
            }
        }
    }

    private fun observeNetWork() {
        connectionChangeReceiver =
            ConnectionChangeReceiver(object : ConnectionChangeReceiver.Callback2 {
                override fun onConnectionChanged(isConnected: Boolean) {
                    // Only a change from offline, or from no value yet, refetches: reconnectFlag
                    // is set and the list requested before netFlag turns true. A connected
                    // callback while netFlag is already true does nothing.
                    if (isConnected && mViewModel.netFlag.value != true) {
                        AppLogger.logInfo(TAG, "addObserver(), network change to enable")
                        mViewModel.reconnectFlag = true
                        mViewModel.requestMsgListInfo(msgType)
                        mViewModel.netFlag.value = true
                    } else if (!isConnected) {
                        AppLogger.logInfo(TAG, "addObserver(), network change to unable")
                        mViewModel.netFlag.value = false
                    }
                }
            }, lifecycle)
    }

    private fun observeDataFlag() {
        mViewModel.dataFlag.observe(this) {
            if (it) {
                AppLogger.logInfo(TAG, "addObserver(), dataFlag changeTo $it")
                ViewUtils.show(mBinding.rvList)
                ViewUtils.hide(mBinding.noMessage)
                mBinding.layoutTitle.setRightFirstIvVisible(true)
            } else {
                AppLogger.logInfo(TAG, "addObserver(), dataFlag changeTo $it")
                ViewUtils.show(mBinding.noMessage)
                ViewUtils.hide(mBinding.rvList)
                mBinding.layoutTitle.setRightFirstIvVisible(false)
            }
        }
    }

    /**
     * A plain function type, so the adapter can call it with the tapped MsgBean, which is not read
     * here.
     */
    object MsgClickHandler : Function1<MsgBean, Unit> {
        override fun invoke(p1: MsgBean) {
            // the toast task itself is the coroutine body
            CoroutineScope(Dispatchers.Main).launch(
                block = NetworkErrorToastTask("点击了消息", false, null) as (suspend CoroutineScope.() -> Unit)
            )
        }
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        initData()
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
    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }
}
