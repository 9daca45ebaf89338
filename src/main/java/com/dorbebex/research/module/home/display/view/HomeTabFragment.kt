/*
 * Runs the home tab screen: it shows a horizontal research field list and a friend list fed by
 * HomeTabViewModel flows, and it reacts to account login and logout. initView creates the adapters
 * with one default field, starts the collectors and registers the fragment as a login listener.
 * That listener is removed in onDestroyView. refreshData reloads the view model, rewrites the
 * greeting and syncs health data; it runs on every resume, on login, on logout and when the
 * privacy flag emits key 1.
 */
package com.dorbebex.research.module.home.display.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.hihonor.uikit.hwcardview.widget.HwCardView
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.repository.HnAccountRepository
import com.dorbebex.research.R
import com.dorbebex.research.contract.fragment.BaseBVMFragment
import com.dorbebex.research.module.home.databinding.FragmentHomeTabBinding
import com.dorbebex.research.module.home.display.adapter.HomeFriendListAdapter
import com.dorbebex.research.module.home.display.adapter.ResearchFieldListAdapter
import com.dorbebex.research.module.home.display.model.ResearchField
import com.dorbebex.research.module.home.display.viewModel.HomeTabViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ChildDialogHolder
import unnamed.CheckAdultStatus
import unnamed.CheckDeviceConnectManager
import unnamed.CommonBottomTipDialog
import unnamed.DemoEnvUtil
import unnamed.SystemDensityUtils
import unnamed.HealthBaseScope
import unnamed.HealthLogger
import unnamed.HomeDeviceStateCollector
import unnamed.launchTasks
import unnamed.LoginCallback
import unnamed.NetworkErrorToastTask
import unnamed.ResourceUtils
import unnamed.RouteNavigator
import unnamed.ViewUtils

class HomeTabFragment : BaseBVMFragment<FragmentHomeTabBinding, HomeTabViewModel>(), LoginCallback {
    companion object {
        private const val TAG = "HomeTabFragment"
    }

    /**
     * Created on first use, which is the first refreshData call, and then reused for every later
     * greeting query.
     */
    private val accountRepository: HnAccountRepository by lazy { HnAccountRepository() }

    /**
     * Looks up the platform status_bar_height dimension by name; getIdentifier returns 0 when the
     * resource is missing, so the height falls back to 0.
     */
    private fun getStatusBarHeight(): Int {
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
    }

    override fun getLayoutId() = R.layout.fragment_home_tab

    override fun createViewModel() = HomeTabViewModel()

    private lateinit var mFriendAdapter: HomeFriendListAdapter
    private lateinit var mProjectAdapter: ResearchFieldListAdapter
    private var mBottomTipDialog: CommonBottomTipDialog? = null

    /**
     * initAdapter must run before initData because the collectors and onConfigurationChanged use
     * the lateinit adapters.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initAdapter()
        initData()
        initListener()
        initViewInternal()
        initTabLayout()
        initBlur()
        // The header image moves up by the same amount the content scrolls, so at scrollY 120 its
        // translationY is -120 and it travels with the content.
        mBinding.nsProject.addOnScrollChangeListener { _, scrollX, scrollY, oldScrollX, oldScrollY ->
            mBinding.imgTopBg.translationY = (-scrollY).toFloat()
        }

    }

    private fun initBlur() {
    }

    private fun initTabLayout() {
        ViewUtils.applyStatusBarPadding(getStatusBarHeight(), mBinding.toolbarText)
        val layoutParams = mBinding.collapsing.layoutParams
        // The collapsing area is 56 dp plus the status bar height; if the status bar dimension is
        // missing, only the 56 dp remains.
        layoutParams?.height = SystemDensityUtils.dpToPx(56f) + getStatusBarHeight()
    }

    // Stronger blur in night mode
    private fun initViewBur(bur: HwCardView) {
        if (bur.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            bur.setViewBlurGrade(105)
        } else {
            bur.setViewBlurGrade(101)
        }
        bur.setViewBlurEnable(true)
    }

    private fun initViewInternal() {
        // Any font scale above 1 triggers the big-font layout; a scale of exactly 1.0 or smaller
        // keeps the default layout.
        if (AppContextHolder.getAppContext().resources.configuration.fontScale > 1) {
            changeLayoutForBigFont()
        }
    }

    private fun changeLayoutForBigFont() {
    }

    private fun initListener() {
        // 账号登录结果监听
        HnAccountManager.registerLoginListener(this)
    }

    private fun initAdapter() {
        // Both adapters start with no list; submitDefaultData then gives the project list one
        // entry so it is not blank before the view model emits.
        mProjectAdapter = ResearchFieldListAdapter(null)
        mFriendAdapter = HomeFriendListAdapter(null)

        mBinding.friendList.let {
            it.layoutManager = LinearLayoutManager(
                it.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            it.adapter = mFriendAdapter
        }
        mBinding.researchList.let {
            it.layoutManager = LinearLayoutManager(
                it.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            it.adapter = mProjectAdapter
        }
        submitDefaultData()
    }

    private fun submitDefaultData() {
        val field = ResearchField(
            ResourceUtils.getString2(R.string.cardiovascular_health_field),
            ResourceUtils.getString2(R.string.cardiovascular_health_field_descript_v1),
            listOf()
        )
        // This single placeholder field is replaced by the first list that projectListFlow emits.
        mProjectAdapter.submitList(listOf(field))

    }

    private fun initData() {
        //首页项目列表数据
        val projectListFlow = mViewModel.projectListFlow
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view leaves RESUMED and starts again on each
            // resume, so the adapter only changes while the screen is resumed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                projectListFlow.collect {
                    mProjectAdapter.submitList(it)
                }
            }
        }
        val friendListFlow = mViewModel.friendListFlow
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                friendListFlow.collect {
                    // A non-empty list shows the friend card and hides the empty-state card; a
                    // null or empty list does the opposite and makes the empty card open the
                    // add-friend page.
                    if (!it.isNullOrEmpty()) {
                        AppLogger.logInfo(TAG, "friend data  size = ${it.size}")
                        mBinding.friendList.isNestedScrollingEnabled = false
                        mBinding.cvMyFriendHome.visibility = View.GONE
                        mBinding.cvMyFriend.visibility = View.VISIBLE
                        // The displayed count is the list size minus one, so a list of 3 entries
                        // selects the plural form for 2 and shows 2.
                        mBinding.tvFriendCount.text = AppContextHolder.getAppContext().resources.getQuantityString(
                            R.plurals.friend_count_text,
                            it.size - 1,
                            it.size - 1
                        )
                        mFriendAdapter.submitList(it)
                    } else {
                        AppLogger.logInfo(TAG, "friend data  size = 0")
                        mBinding.cvMyFriendHome.visibility = View.VISIBLE
                        mBinding.cvMyFriend.visibility = View.GONE
                        mBinding.cvMyFriendHome.setViewBlurEnable(true)
                        mBinding.cvMyFriendHome.setViewBlurGrade(105)
                        mBinding.cvMyFriendHome.setOnClickListener(FriendAddClickListener)
                    }

                }
            }
        }

        // Only the first locale is checked; Tibetan ("bo") gets a 0.6 line-spacing multiplier and
        // every other language gets 1.0.
        val config = requireContext().resources.configuration.locales[0]
        if ("bo" == config.language) {
            mBinding.welcomeText2.setLineSpacing(0f, 0.6F)
        } else {
            mBinding.welcomeText2.setLineSpacing(0f, 1.0F)
        }

        // This uses the fragment's lifecycleScope rather than the view's, and flowWithLifecycle
        // pauses collection below STARTED. distinctUntilChanged skips equal repeated values, and
        // collectLatest cancels an unfinished refresh when a new value arrives. If the controller
        // or its flow is null, the chain does nothing and the end log is written at once;
        // otherwise the end log appears only after the flow completes.
        lifecycleScope.launch {
            AppLogger.logWarn(
                TAG,
                "lifecycleScope.launch start----------------> $lifecycleScope}"
            )
            ChildDialogHolder.upgradeTipsController?.privacyFlagFlow
                ?.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                ?.distinctUntilChanged()
                ?.collectLatest {
                    AppLogger.logWarn(
                        TAG,
                        "privacySignFlow ----------------> $it}"
                    )
                    // Only a value whose first key is 1 refreshes the screen; an empty map or any
                    // other first key is ignored.
                    when (it.keys.firstOrNull()) {
                        1 -> {
                            refreshData()
                        }
                    }
                }
            AppLogger.logWarn(
                TAG,
                "lifecycleScope.launch end----------------> $lifecycleScope}"
            )
        }


    }

    override fun onAccessTokenUpdate(oldAccessToken: String?, newAccessToken: String?) {
    }

    override fun onLoginCancel() {
    }

    override fun onLoginFailed(errorCode: Int, accessToken: String?) {
    }

    /**
     * The adult check and the device collection run in new IO scopes, so they are not tied to the
     * HealthBaseScope coroutine or to the fragment. refreshData runs straight away and does not
     * wait for either of them.
     */
    override fun onLoginSuccess() {
        HealthBaseScope.createScope(
            TAG,
            "onLoginSuccess"
        ).launch {

            //1
            CoroutineScope(Dispatchers.IO).launch {
                CheckAdultStatus.check()
            }
            //2
            if (!CheckDeviceConnectManager.shouldSkipConnectPopup()) {
                CoroutineScope(Dispatchers.IO).launch {
                    HomeDeviceStateCollector().collect()
                }
            }

        }
        refreshData()
    }

    override fun onLogout() {
        // Dialog data is cleared before the refresh, so the reload does not run with the
        // logged-out account's dialog data still in place.
        ChildDialogHolder.dialogCallback?.clearData()
        refreshData()
    }

    /**
     * The greeting is set asynchronously after the account query returns, while loadData and the
     * health sync start at once. The greeting reads "Hi," plus the nickname only when logged in
     * and the nickname is non-null; otherwise it reads just "Hi".
     */
    private fun refreshData() {
        AppLogger.logInfo(TAG, "language  " + Locale.getDefault().language)
        mViewModel.loadData()

        lifecycleScope.launch {
            val entity = accountRepository.queryAccountInfoEntity()
            mBinding.welcomeText.text =
                if (HnAccountManager.isLogin() && entity?.nickName != null) "Hi," + entity?.nickName else "Hi"
        }
        if (HnAccountManager.isLogin()) {
            ChildDialogHolder.dialogCallback?.syncHealthData()
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppLogger.logInfo(TAG, "onConfigurationChanged")

        // Rebinding every item lets the field texts pick up resources for the new configuration;
        // the bottom dialog, if one exists, is shown again for the same reason.
        mProjectAdapter.notifyDataSetChanged()
        mBottomTipDialog?.reshow()
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onResume() {
        super.onResume()
        AppLogger.logInfo(TAG, "onResume")
        // In the demo build, every resume starts launchTasks again on IO in a scope that is not
        // cancelled with the fragment.
        if (DemoEnvUtil.isDemoVersion()) {
            CoroutineScope(Dispatchers.IO).launch {
                launchTasks()
            }
        }

        refreshData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 账号登录结果监听注销
        HnAccountManager.unregisterLoginListener(this)
    }

    override fun onDestroy() {
        // The dialog is dismissed before the fragment finishes destroying.
        mBottomTipDialog?.dismiss()
        super.onDestroy()
    }

    @NBSInstrumented
    object FriendAddClickListener :View.OnClickListener{
        //switch to rn page
        override fun onClick(view: View?) {
            NBSActionInstrumentation.onClickEventEnter(view)
            var isAvailable = true
            val context = AppContextHolder.getAppContext()
            // The network counts as available only when a context exists and the active network
            // reports capabilities; getNetworkCapabilities returns null when there is no active
            // network.
            if (context != null) {
                val connectivityManager = context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val info = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (info == null) {
                    isAvailable = false
                }
            }else{
                isAvailable = false
            }
            if (isAvailable) {
                // The route opens the container page with a fixed page path and project id; the
                // user id falls back to an empty string when none is available.
                val postcard = RouteNavigator.build("/rn_container_module/rn_container_activity")
                postcard.bundle.putString("pagePath", "rn://heartrate/addRelativesScreen")
                postcard.bundle.putString("projectId", "00000000000001848551712063885312")
                postcard.bundle.putString("userId",
                    HealthLogger.getAccountModelUserId(HnAccountManager) ?: ""
                )
                postcard.navigate(null, null)
            } else {
                var msg = AppContextHolder.getAppContext().getString(R.string.tip_1026_1)
                // The toast task is launched on the main dispatcher because it shows UI.
                CoroutineScope(Dispatchers.Main).launch {
                    NetworkErrorToastTask(
                        msg = msg,
                        isLong = false
                    )()
                }
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }

}
