/*
 * Shows a paged list of messages for one message type: "system" by default, or "questionnaire" or
 * "family". The type may come from the key_message_type extra or from the query of a uniform-jump
 * Uri. onCreate builds the adapter with a load-state footer, starts collecting the view model's
 * paging flow into it, then sets up pull-to-refresh. A pull refresh fetches newest messages on IO,
 * syncs unread counts and refreshes the adapter. The shared newData flag then makes the load-state
 * listener scroll to the top, and a given messageId makes it jump once to that message.
 */
package com.dorbebex.research.module.mine.submodule.messagecenter.view

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager

import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.module.mine.databinding.ActivityMessageRecordsBinding
import com.dorbebex.research.module.mine.submodule.messagecenter.manager.MessageCenterManager
import com.dorbebex.research.module.mine.submodule.messagecenter.view.adapter.LoadMoreItemStateAdapter
import com.dorbebex.research.module.mine.submodule.messagecenter.view.adapter.MessageItemAdapter
import com.dorbebex.research.module.mine.submodule.messagecenter.viewmodel.MessageRecordsViewModel
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ExceptionFormatter
import unnamed.OnRefreshListener
import unnamed.PullToRefreshHeader
import unnamed.ViewUtils

/**
 * 消息记录页面
 */
@NBSInstrumented
class MessageRecordsActivity :
    BaseBVMActivity<ActivityMessageRecordsBinding, MessageRecordsViewModel>() {
    companion object {
        private const val TAG = "MessageRecordsActivity"
    }

    /**
     * Created in initRecyclerView; until then every safe call on it does nothing, so submitData in
     * requestMessageInfo drops pages if it runs before initRecyclerView.
     */
    var mAdapter: MessageItemAdapter? = null
    private var mBlurBasePattern: HnBlurBasePattern? = null
    /**
     * Id of the message to scroll to after the first non-empty load; null or empty means no jump.
     */
    @JvmField
    var messageId: String? = null

    /**
     * Drives the loaded messages, the title, getTpName and the unread count the clean button
     * checks; the injector and getMessageTypeByUniformJump may replace the default.
     */
    @JvmField
    var messageType: String = "system"

    /**
     * Set only by a pull refresh that found new messages; the next NotLoading refresh state
     * scrolls to position 0 and clears it.
     */
    var newData = false

    /**
     * Acts only when isFromUniform is true and takes the first key_message_type query value; a
     * missing extra, missing parameter or empty value leaves messageType unchanged, and every
     * exception is logged rather than thrown.
     */
    private fun getMessageTypeByUniformJump(intent: Intent) {
        try {
            if (intent.getBooleanExtra("isFromUniform", false)) {
                // 从统一跳转的 uri 中读取消息类型
                var type: String? = null
                // A failed extra read is logged and treated as having no Uri.
                val uniformUri: Parcelable? = try {
                    intent.getParcelableExtra<Parcelable>("uniformUri")
                } catch (e: Exception) {
                    AppLogger.logError(
                        "SafeIntentUtil",
                        ExceptionFormatter.appendMessage(e, StringBuilder("getParcelableExtra -- Exception:"))
                    )
                    null
                }
                // A Parcelable that is not a Uri throws here, and the outer catch logs it, leaving
                // messageType as it was.
                val uri = uniformUri as Uri?
                if (uri != null) {
                    try {
                        // For a Uri ending in ?key_message_type=family this yields family;
                        // getOrNull(0) gives null when the parameter is absent.
                        type = uri.getQueryParameters("key_message_type")?.getOrNull(0)
                    } catch (e: Throwable) {
                        AppLogger.logErrorWithCause("SafeUriUtils", "getStringValue key=key_message_type fail", e)
                    }
                }
                if (!type.isNullOrEmpty()) {
                    this.messageType = type
                }
            }
        } catch (ex: Exception) {
            AppLogger.logException(TAG, ex)
        }
    }

    override fun createViewModel(): MessageRecordsViewModel {
        return MessageRecordsViewModel()
    }

    /**
     * Unknown types share the system value; the result is handed to MessageItemAdapter when it is
     * built, so it uses messageType as known in onCreate.
     */
    override fun getTpName(): String {
        return when (messageType) {
            "questionnaire" -> "40.16.03"
            "family" -> "40.16.05"
            else -> "40.16.02"
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppLogger.logInfo(TAG, "onConfigurationChanged")
        // Safe call: before initRecyclerView there is no adapter to notify.
        mAdapter?.onConfigurationChanged()
    }

    /**
     * Order matters: messageType is read before the title and adapter use it, initRecyclerView
     * creates mAdapter before requestMessageInfo submits pages, and initPullToRefreshLayout then
     * checks the adapter's item count.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        getMessageTypeByUniformJump(intent)
        fullScreen(true)
        var title = ""
        when (messageType) {
            "questionnaire" ->
                title = getString(R.string.questionnaire_notification)

            "family" ->
                title = getString(R.string.family_add_member_msg_notice)

            else ->
                title = getString(R.string.system_notification)
        }
        setHeadTitle(title, true)
        mToolbar?.setRightFirstIvVisible(true)
        mToolbar?.setRightFirstIvDrawable(getDrawable(R.drawable.icsvg_public_toolbar_clean))
        // With zero unread messages of this type only a toast is shown; otherwise marking runs on
        // IO and the list refreshes on main once it finishes, while the success toast is posted at
        // once.
        mToolbar?.setRightFirstIvClick {
            if (MessageCenterManager.getUnreadMessageCountByType(messageType) <= 0) {
                val noUnreadMsgStr = getString(R.string.no_unread_messages)
                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(AppContextHolder.getContext(), noUnreadMsgStr, Toast.LENGTH_SHORT).show()
                }
                return@setRightFirstIvClick
            }
            CoroutineScope(Dispatchers.IO).launch {
                MessageCenterManager.markAllMessagesReadByType(messageType)
                withContext(Dispatchers.Main) {
                    mAdapter?.refresh()
                }
            }
            val isClean = getString(R.string.cleaned_up_unread)
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(AppContextHolder.getContext(), isClean, Toast.LENGTH_SHORT).show()
            }
        }
        initRecyclerView()
        requestMessageInfo()
        initPullToRefreshLayout()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Pull down only: loading more is switched off and loadMore is left empty.
     */
    private fun initPullToRefreshLayout() {
        val headerView = PullToRefreshHeader(this)
        mBinding.pullToRefreshLayout.setHeaderView(headerView)
        mBinding.pullToRefreshLayout.setCanLoadMore(false)
        // Needs a network first; without one it shows a toast and calls d() on the layout without
        // requesting anything.
        mBinding.pullToRefreshLayout.setRefreshListener(object : OnRefreshListener {
            override fun refresh() {
                AppLogger.logInfo(TAG, "PullToRefreshLayout refresh start!---->")
                //有网络才加载,否则给出提示
                var isConnect = false
                // Connected means the active network reports non-null capabilities; a null context
                // or no active network counts as disconnected.
                run {
                    val context = AppContextHolder.getContext()
                    if (context != null) {
                        val connecttivityManager =
                            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetwork = connecttivityManager.activeNetwork
                        val capabilities = connecttivityManager.getNetworkCapabilities(activeNetwork)
                        if (capabilities != null) {
                            //有网络
                            isConnect = true
                        }
                    }
                }

                if (!isConnect) {
                    val message =
                        AppContextHolder.getContext().getString(R.string.hn_network_disconnect_and_check)
                    CoroutineScope(Dispatchers.Main).launch {
                        Toast.makeText(AppContextHolder.getContext(), message, Toast.LENGTH_SHORT).show()
                    }
                    mBinding.pullToRefreshLayout.d()
                } else {
                    // Null means the request failed. Any non-null count, 0 included, syncs unread
                    // counts, but only a count above 0 sets newData and refreshes. Example: 3
                    // syncs, refreshes and later scrolls to top; 0 only syncs; null shows the busy
                    // toast.
                    CoroutineScope(Dispatchers.IO).launch {
                        val newMsgCount = mViewModel.loadNewestMessageFormNetwork(messageType)
                        if (newMsgCount != null) {
                            MessageCenterManager.syncMessageUnreadCount(true)
                        }
                        launch(Dispatchers.Main) {
                            if (newMsgCount == null) {
                                //刷新失败,提示信息
                                val message = AppContextHolder.getContext()
                                    .getString(R.string.social_system_busy)
                                CoroutineScope(Dispatchers.Main).launch {
                                    Toast.makeText(AppContextHolder.getContext(), message, Toast.LENGTH_SHORT).show()
                                }
                            } else if (newMsgCount > 0) {
                                newData = true
                                mAdapter?.refresh()
                            }
                            // Called after every outcome, as in the no-network branch.
                            mBinding.pullToRefreshLayout.d()
                        }
                    }
                }
            }

            override fun loadMore() {}
        })
        val refreshLayout = mBinding.pullToRefreshLayout
        refreshLayout.c(10, 0, PullToRefreshLayout.r, com.jwenfeng.library.pulltorefresh.b(refreshLayout))

        // 没有数据时隐藏头布局
        if (mAdapter?.itemCount == 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                ViewUtils.setVisibility(View.GONE, headerView.view)
            }, 100)
        }
    }

    /**
     * Sets up the list, the load-state listener that switches views and performs jumps, and the
     * footer adapter.
     */
    private fun initRecyclerView() {
        // 首次加载完成时定位到指定的消息
        var isFirstJump = true
        val rlvMessage = mBinding.rlvMessage
        rlvMessage.layoutManager = LinearLayoutManager(rlvMessage.context)
        mAdapter = MessageItemAdapter(rlvMessage.context, getTpName(), supportFragmentManager)
        mAdapter?.addLoadStateListener {
            // Reacts to the refresh state only; append states are left to the footer adapter.
            when (it.refresh) {
                is LoadState.NotLoading -> {
                    // True when the list has items; the clean button is shown only then.
                    val dataSize = !(mAdapter?.itemCount == 0)
                    mToolbar?.setRightFirstIvVisible(dataSize)
                    // 有数据显示内容视图，否则显示空视图
                    val refreshLayout = mBinding.pullToRefreshLayout
                    // 0 when there are items, 2 when the list is empty.
                    val viewStatus = if (!dataSize) 2 else 0
                    when (viewStatus) {
                        0 -> {
                            PullToRefreshLayout.e(refreshLayout.l)
                            PullToRefreshLayout.e(refreshLayout.n)
                            PullToRefreshLayout.e(refreshLayout.m)
                            refreshLayout.c.visibility = View.VISIBLE
                        }

                        1 -> {
                            PullToRefreshLayout.e(refreshLayout.c)
                            PullToRefreshLayout.e(refreshLayout.n)
                            PullToRefreshLayout.e(refreshLayout.m)
                            val statusView = refreshLayout.l
                            if (statusView == null) {
                                refreshLayout.l = LayoutInflater.from(refreshLayout.context)
                                    .inflate(refreshLayout.o, null)
                                refreshLayout.addView(
                                    refreshLayout.l,
                                    FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT
                                    )
                                )
                            } else {
                                statusView.visibility = View.VISIBLE
                            }
                        }

                        // Inflates n from layout p on first use and adds it to fill the layout;
                        // later passes only make it visible again.
                        2 -> {
                            PullToRefreshLayout.e(refreshLayout.c)
                            PullToRefreshLayout.e(refreshLayout.l)
                            PullToRefreshLayout.e(refreshLayout.m)
                            val statusView = refreshLayout.n
                            if (statusView == null) {
                                refreshLayout.n = LayoutInflater.from(refreshLayout.context)
                                    .inflate(refreshLayout.p, null)
                                refreshLayout.addView(
                                    refreshLayout.n,
                                    FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT
                                    )
                                )
                            } else {
                                statusView.visibility = View.VISIBLE
                            }
                        }

                        3 -> {
                            PullToRefreshLayout.e(refreshLayout.c)
                            PullToRefreshLayout.e(refreshLayout.l)
                            PullToRefreshLayout.e(refreshLayout.n)
                            val statusView = refreshLayout.m
                            if (statusView == null) {
                                refreshLayout.m = LayoutInflater.from(refreshLayout.context)
                                    .inflate(refreshLayout.q, null)
                                refreshLayout.addView(
                                    refreshLayout.m,
                                    FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT
                                    )
                                )
                            } else {
                                statusView.visibility = View.VISIBLE
                            }
                        }

                        else -> {
                            PullToRefreshLayout.e(refreshLayout.l)
                            PullToRefreshLayout.e(refreshLayout.n)
                            PullToRefreshLayout.e(refreshLayout.m)
                            refreshLayout.c.visibility = View.VISIBLE
                        }
                    }
                    // An empty list also passes c to ViewUtils.handleEmptyContent.
                    if (!dataSize) {
                        ViewUtils.handleEmptyContent(mBinding.pullToRefreshLayout.c)
                    }
                    AppLogger.logInfo(
                        TAG,
                        "refresh is LoadState.NotLoading, hasData=$dataSize"
                    )
                    // Searches the current snapshot for messageId; not found (-1) or index 0
                    // leaves the position alone. Example: id at position 5 scrolls to 5.
                    if (isFirstJump && dataSize) {
                        if (messageId.orEmpty().isNotEmpty()) {
                            isFirstJump = false
                            // Snapshot entries may be null placeholders, hence the safe call on
                            // id.
                            val items = mAdapter!!.snapshot()
                            var messageIndex = -1
                            for ((index, item) in items.withIndex()) {
                                if (item?.id == messageId) {
                                    messageIndex = index
                                    break
                                }
                            }
                            AppLogger.logWarn(
                                TAG,
                                "messageIndex=$messageIndex"
                            )
                            if (messageIndex > 0) {
                                CoroutineScope(Dispatchers.Main).launch {
                                    mBinding.rlvMessage.scrollToPosition(messageIndex)
                                }
                            }

                            // Returning skips the newData scroll for this state.
                            return@addLoadStateListener
                        }
                    }
                    /**
                     * 滑动到第0个位置
                     */
                    if (newData) {
                        mBinding.rlvMessage.scrollToPosition(0)
                        // Cleared so later load states, such as those from onResume's refresh,
                        // don't scroll to the top again.
                        newData = false
                    }
                }

                is LoadState.Error -> {
                    // Errors are only logged; the current views stay as they are.
                    AppLogger.logInfo(TAG, "refresh is LoadState.Error")
                }

                else -> {}
            }
        }
        /**
         * 与LoadMoreItemStateAdapter 的adapter的绑定
         */
        val adapter = mAdapter?.withLoadStateFooter(
            footer = LoadMoreItemStateAdapter(retry = null, WeakReference(mAdapter))
        )
        // The RecyclerView gets the adapter combined with the footer, not mAdapter itself; the
        // footer holds mAdapter only weakly and has no retry action.
        rlvMessage.adapter = adapter
    }

    /**
     * Each call launches a separate collection in lifecycleScope; collectLatest cancels an
     * unfinished submitData when newer PagingData arrives.
     */
    private fun requestMessageInfo() {
        lifecycleScope.launch {
            val getMessageAll =
                mViewModel.requestMessageInfo(messageType)
            getMessageAll
                .collectLatest { pagingData ->
                    mAdapter?.submitData(pagingData)
                }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Reports the key press to the instrumentation agent before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Reports the touch to the instrumentation agent before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * Layout used by the base activity for the binding.
     */
    override fun getLayoutId(): Int = R.layout.activity_message_records

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLogger.logInfo(TAG, "onNewIntent")
        // The new intent is read first, so the request runs with the messageType it asks for.
        intent?.let {
            getMessageTypeByUniformJump(it)
        }
        // Starts a new paging collection for the current messageType; the title set in onCreate is
        // not changed here.
        requestMessageInfo()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // isRefresh lives on the adapter; when set, paging collection restarts and the flag is
        // cleared so this happens once.
        if (mAdapter?.isRefresh == true) {
            requestMessageInfo()
            mAdapter?.isRefresh = false
        }
        // Every resume refreshes the paged data and redraws all rows.
        mAdapter?.refresh()
        mAdapter?.notifyDataSetChanged()
        NBSAppInstrumentation.activityResumeEndIns()
    }
}
