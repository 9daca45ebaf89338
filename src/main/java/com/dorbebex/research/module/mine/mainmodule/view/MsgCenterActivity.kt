/*
 * Shows a message center with three rows (system, ask, friend). Each row is filled from the view
 * model's msgInfoFlow and opens the message list with its own msg_type: 0, 1 or 2. initialize
 * subscribes to the flow, and initView wires the title bar, the row clicks, the state observers
 * and pull-to-refresh. onStart calls initData, so the info is requested each time the screen
 * starts. The LiveData flags dataFlag and netFlag switch between the refresh layout, the empty
 * view and the no-network view, and a ConnectionChangeReceiver updates netFlag when connectivity
 * changes.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.dorbebex.health.library.util.network.ConnectionChangeReceiver
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.module.mine.databinding.ActivityMineMsgCenterBinding
import com.dorbebex.research.module.mine.mainmodule.viewmodule.MsgCenterViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.ActivityClickListener
import unnamed.AppLogger
import unnamed.MsgCenterBean as MsgInfo
import unnamed.MsgCenterClickListener
import unnamed.NetRetryClickListener
import unnamed.OnRefreshListener
import unnamed.PullToRefreshHeader
import unnamed.Router
import unnamed.SpUtils
import unnamed.ViewUtils

@NBSInstrumented
class MsgCenterActivity : BaseBVMActivity<ActivityMineMsgCenterBinding, MsgCenterViewModel>() {

    /**
     * Header of the pull-to-refresh layout, assigned in initRefreshLayout; refresh() calls
     * updateTimeText on it, so that setup must run before any pull.
     */
    private lateinit var mRefreshLayoutHeadView: PullToRefreshHeader

    /**
     * Assigned in observeNetWork, which hands it the activity lifecycle along with the callback
     * that drives netFlag.
     */
    private lateinit var connectionChangeReceiver: ConnectionChangeReceiver

    companion object {
        private const val TAG = "MsgCenterActivity"

        /** The ask row (MsgCenterClickListener) opens the message list of type 1. */
        @JvmStatic
        fun onAskItemClick(view: View) {
            NBSActionInstrumentation.onClickEventEnter(view)
            Router.getInstance()
            val postcard = Router.build("/mine/activity_mine_msg_list")
            // Type 1 is the ask row; the inline listeners in initListener pass 0 for the system
            // row and 2 for the friend row.
            postcard.extras.putInt("msg_type", 1)
            postcard.navigate(null, null)
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_msg_center
    }

    override fun createViewModel(): MsgCenterViewModel {
        return MsgCenterViewModel()
    }

    override fun initialize() {
        super.initialize()
        lifecycleScope.launch {
            // With STARTED, collection stops when the activity drops below STARTED and restarts
            // when it starts again, so rows are written only while visible. A null value is logged
            // but leaves the rows as they were.
            mViewModel.msgInfoFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { msgInfo: MsgInfo? ->
                AppLogger.logInfo(TAG, "msgInfo: $msgInfo")
                msgInfo?.let {
                    mBinding.itemSys.tvTitle.text = it.sysMsg.title
                    mBinding.itemSys.tvTime.text = it.sysMsg.time
                    mBinding.itemSys.tvDesc.text = it.sysMsg.desc
                    // The badge gets 1 or 0, never a real count: showTip true gives 1 and false
                    // gives 0, so it only marks that something is new.
                    mBinding.itemSys.badge.setCount(if (it.sysMsg.showTip) 1 else 0)

                    mBinding.itemAsk.tvTitle.text = it.askMsg.title
                    mBinding.itemAsk.tvTime.text = it.askMsg.time
                    mBinding.itemAsk.tvDesc.text = it.askMsg.desc
                    mBinding.itemAsk.badge.setCount(if (it.askMsg.showTip) 1 else 0)

                    mBinding.itemFriend.tvTitle.text = it.friendMsg.title
                    mBinding.itemFriend.tvTime.text = it.friendMsg.time
                    mBinding.itemFriend.tvDesc.text = it.friendMsg.desc
                    mBinding.itemFriend.badge.setCount(if (it.friendMsg.showTip) 1 else 0)
                }
            }
        }
    }

    /**
     * Returns false; this screen uses layoutTitle, configured in initToolBar, as its title bar.
     */
    override fun isShowToolbar(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        initToolBar()
        // initListener also registers the flag observers and the network receiver, so all of them
        // are attached during initView.
        initListener()
        initRefreshLayout()
    }

    private fun initListener() {
        // Each item opens the message list filtered by its message type
        mBinding.itemSys.item.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            Router.getInstance()
            val postcard = Router.build("/mine/activity_mine_msg_list")
            postcard.extras.putInt("msg_type", 0)
            postcard.navigate(null, null)
            NBSActionInstrumentation.onClickEventExit()
        }
        // Unlike the other two rows, the ask row uses MsgCenterClickListener, which the companion
        // documents as opening type 1.
        mBinding.itemAsk.item.setOnClickListener(MsgCenterClickListener())
        mBinding.itemFriend.item.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            Router.getInstance()
            val postcard = Router.build("/mine/activity_mine_msg_list")
            postcard.extras.putInt("msg_type", 2)
            postcard.navigate(null, null)
            NBSActionInstrumentation.onClickEventExit()
        }
        observeNetWork()
        observeNetFlag()
        observeDataFlag()
    }

    /**
     * Called from onStart as well as from refresh and from the reconnect callback, so a request
     * can be sent on every start.
     */
    override fun initData() {
        mViewModel.requestMsgCenterInfo()
    }

    private fun initRefreshLayout() {
        mRefreshLayoutHeadView = PullToRefreshHeader(applicationContext, 0)
        mBinding.layoutPullToRefreshDevice.setHeaderView(mRefreshLayoutHeadView)
        mBinding.layoutPullToRefreshDevice.tag = false
        // Only pull-down refresh is enabled, which is why loadMore below is empty.
        mBinding.layoutPullToRefreshDevice.setCanLoadMore(false)
        mBinding.layoutPullToRefreshDevice.setRefreshListener(object : OnRefreshListener {
            override fun loadMore() {
            }

            override fun refresh() {
                AppLogger.logInfo(TAG, "PullToRefreshLayout refresh start!---->")
                // Re-shows the badges that the title bar's right icon hid; the next msgInfoFlow
                // value then sets each count to 1 or 0.
                ViewUtils.show(mBinding.itemSys.badge)
                ViewUtils.show(mBinding.itemAsk.badge)
                ViewUtils.show(mBinding.itemFriend.badge)
                mViewModel.requestMsgCenterInfo()
                // Sync time is stored in seconds
                SpUtils.putInt(SpUtils.getDefault(), "last_sync_message_center_time", (System.currentTimeMillis() / 1000).toInt())
                mRefreshLayoutHeadView.updateTimeText()
                mBinding.layoutPullToRefreshDevice.d()
            }
        })
    }

    private fun initToolBar() {
        // The rows are taken into locals before apply, because inside apply the receiver is
        // layoutTitle and not the activity.
        val itemSys = mBinding.itemSys
        val itemAsk = mBinding.itemAsk
        val itemFriend = mBinding.itemFriend
        mBinding.layoutTitle.apply {
            setNavigationOnClickListener { finish() }
            // The right icon hides all three badges with INVISIBLE, so they keep their layout
            // space; a pull-to-refresh shows them again.
            setRightFirstIvClick {
                itemSys.badge.visibility = View.INVISIBLE
                itemAsk.badge.visibility = View.INVISIBLE
                itemFriend.badge.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * True shows the list, hides the empty view and enables the right icon; false does the
     * reverse, so a screen with no data cannot clear badges.
     */
    private fun observeDataFlag() {
        val dataObserver = Observer<Boolean> { dataFlag ->
            if (dataFlag) {
                AppLogger.logInfo(TAG, "addObserver(), dataFlag changeTo $dataFlag")
                ViewUtils.show(mBinding.layoutPullToRefreshDevice)
                ViewUtils.hide(mBinding.noDataView.clEmpty)
                mBinding.layoutTitle.setRightFirstIvVisible(true)
            } else {
                AppLogger.logInfo(TAG, "addObserver(), dataFlag changeTo $dataFlag")
                ViewUtils.show(mBinding.noDataView.clEmpty)
                ViewUtils.hide(mBinding.layoutPullToRefreshDevice)
                mBinding.layoutTitle.setRightFirstIvVisible(false)
            }
        }
        mViewModel.dataFlag.observe(this, dataObserver)
    }

    private fun observeNetFlag() {
        val netObserver = Observer<Boolean> { netFlag ->
            if (netFlag) {
                AppLogger.logInfo(TAG, "addObserver(), netFlag changeTo $netFlag")
                ViewUtils.show(mBinding.layoutPullToRefreshDevice)
                ViewUtils.hide(mBinding.noNetworkView.clNet)
                mBinding.layoutTitle.setRightFirstIvVisible(true)
            } else {
                AppLogger.logInfo(TAG, "addObserver(), netFlag changeTo $netFlag")
                ViewUtils.show(mBinding.noNetworkView.clNet)
                // The click listeners are attached again each time netFlag becomes false; each set
                // replaces the previous listener.
                mBinding.noNetworkView.noNetworkIcon.setOnClickListener(
                    ActivityClickListener(this@MsgCenterActivity, 1)
                )
                mBinding.noNetworkView.setNetButton.setOnClickListener(
                    NetRetryClickListener()
                )
                // Hides the empty view so that, among the state views, only the no-network view is
                // visible while offline.
                if (mBinding.noDataView.clEmpty.visibility == View.VISIBLE) {
                    ViewUtils.hide(mBinding.noDataView.clEmpty)
                }
                ViewUtils.hide(mBinding.layoutPullToRefreshDevice)
                mBinding.layoutTitle.setRightFirstIvVisible(false)
            }
        }
        mViewModel.netFlag.observe(this, netObserver)
    }

    private fun observeNetWork() {
        connectionChangeReceiver = ConnectionChangeReceiver(object : ConnectionChangeReceiver.Callback2 {
            override fun onConnectionChanged(connected: Boolean) {
                // `!= true` treats an unset (null) netFlag like false, so the first connected
                // callback also triggers a request. For example, null plus connected sets
                // reconnectFlag, requests and sets true; once netFlag is true, later connected
                // callbacks do nothing, which avoids repeat requests.
                if (connected && mViewModel.netFlag.value != true) {
                    AppLogger.logInfo(TAG, "addObserver(), network change to enable")
                    mViewModel.reconnectFlag = true
                    mViewModel.requestMsgCenterInfo()
                    // LiveData.setValue, unlike postValue, must run on the main thread.
                    mViewModel.netFlag.setValue(true)
                } else if (!connected) {
                    AppLogger.logInfo(TAG, "addObserver(), network change to unable")
                    mViewModel.netFlag.setValue(false)
                }
            }
        }, lifecycle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        val decorView: View = this.getWindow().getDecorView()
        // Paints the decor view with main_bg_color each time insets are applied, then returns the
        // insets unchanged.
        decorView.setOnApplyWindowInsetsListener { v, insets ->
            v.setBackgroundColor(
                ContextCompat.getColor(
                    this@MsgCenterActivity,
                    R.color.main_bg_color
                )
            )
            insets
        }
        NBSAppInstrumentation.activityCreateEndIns()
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

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        // The request is sent after super.onStart, so the flow collector started by
        // flowWithLifecycle receives the result.
        initData()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    /**
     * Each touch is reported to the gesture instrument first, and the normal dispatch result is
     * returned unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Key presses are logged the same way before default handling, whose result is returned as
        // is.
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }
}
