/*
 * Renders the "mine" tab: a collapsing header with avatar, name and login button, toolbar icons
 * for messages and settings with badges, a research summary with the joined-research list, and
 * entries for profile, help and invitation. Data arrives through lifecycle-aware flow collectors.
 * The account model flow drives the name, avatar, login button and header geometry, and the view
 * model's research flow fills the summary and list. An upgrade flow and a message flow set the
 * toolbar badges. initView must run first: it inflates the menu, creates the adapter, wires the
 * clicks and then starts the collectors. Research info is re-requested on resume, on login success
 * and when the network returns.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.research.R
import com.hihonor.membercard.McSingle
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.hihonor.uikit.hweventbadge.widget.HwEventBadge
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.util.network.ConnectionChangeReceiver
import com.dorbebex.research.contract.fragment.BaseBVMFragment
import com.dorbebex.research.library.widget.recyclerview.SpaceWithEdgeDecoration
import com.dorbebex.research.module.mine.databinding.FragmentMineTabBinding
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.JoinedResearchItemBean
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.MineInfoBean
import com.dorbebex.research.module.mine.mainmodule.view.adapter.MineJoinedResearchListAdapter
import com.dorbebex.research.module.mine.mainmodule.viewmodule.MineViewModel
import com.dorbebex.research.module.mine.submodule.messagecenter.manager.MessageCenterManager
import com.dorbebex.research.module.mine.widget.MineNameBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.AccountModel
import unnamed.AnalyticsBridge
import unnamed.HiAnalyticsEvent
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.AuthEvent
import unnamed.ChildDialogHolder
import unnamed.CommonExtensions
import unnamed.ConfigManager
import unnamed.DeepLinkHelper
import unnamed.DeviceTextUtils
import unnamed.SystemDensityUtils
import unnamed.LoginCallback
import unnamed.MainThreadExecutor
import unnamed.MemberInfoUtil
import unnamed.NetworkErrorToastTask
import unnamed.PhoneServiceApp
import unnamed.RouteNavigator
import unnamed.StringTable
import unnamed.UserInfoEvent
import unnamed.ViewLayoutListener
import unnamed.ViewUtils
import unnamed.loadImageWithOptions
import unnamed.loginStartCoroutine

/**
 * “我的”页面
 */
class MineTabFragment : BaseBVMFragment<FragmentMineTabBinding, MineViewModel>(), LoginCallback {

    /**
     * The origin values are dp offsets. refreshHeaderLayoutParams converts them to px, using
     * OVERSEAS_ORIGIN_Y (107) only for a logged-in user outside mainland China and CHINA_ORIGIN_Y
     * (98) in every other case.
     */
    companion object {
        const val TAG: String = "MineTabFragment"

        // 登录按钮原始位置
        const val OVERSEAS_ORIGIN_Y = 107f
        const val NOT_LOGIN_ORIGIN_Y = 98f
        const val CHINA_ORIGIN_Y = 98f
    }

    /**
     * Holds the receiver built in observeNetWork. It is given the fragment lifecycle, and its
     * callback re-requests research info when connectivity comes back.
     */
    private var connectionChangeReceiver: ConnectionChangeReceiver? = null

    /**
     * Stays null until initView creates it, which is why ResearchInfoCollector reaches it with a
     * safe call before handing it the project list.
     */
    internal var mJoinedResearchListAdapter: MineJoinedResearchListAdapter? = null

    // 上次回话的登录状态
    private var lastLoginStatus: Boolean? = null

    // 记录上一次发生变化的originY
    private var lastUsernameOriginY = 0f

    // 点击参与的研究项目，跳转到对应的RN页面
    private val mResearchClickedCallback: (JoinedResearchItemBean) -> Unit = { item ->
        if (item.projectId == "00000000000001848551712063885312") {
            // Only the two project ids tested here open a page. Each builds a route to the RN
            // container activity carrying a page path, the project id and the current user id,
            // with an empty string when no user id is available. A click on any other project does
            // nothing.
            val postcard = RouteNavigator.build("/rn_container_module/rn_container_activity")
            postcard.extras.putString("pagePath", "rn://heartrate/heartrateResearchScreen")
            postcard.extras.putString("projectId", item.projectId)
            postcard.extras.putString("userId", MemberInfoUtil.getAccountModelUserId(HnAccountManager) ?: "")
            postcard.navigation(null, null)
        }
        if (item.projectId == "00000000000001891426508183048192") {
            // The two checks are separate ifs, but an id can equal at most one of the constants,
            // so a click triggers at most one navigation.
            val postcard = RouteNavigator.build("/rn_container_module/rn_container_activity")
            postcard.extras.putString("pagePath", "rn://bloodpressure/bloodpressureScreen")
            postcard.extras.putString("projectId", item.projectId)
            postcard.extras.putString("userId", MemberInfoUtil.getAccountModelUserId(HnAccountManager) ?: "")
            postcard.navigation(null, null)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine_tab

    /**
     * Sent as the sp_name extra on every route built by routerJump.
     */
    override val tpName = "40.00"

    override fun createViewModel() = MineViewModel()

    /**
     * Font scale or screen size may change, so the login-dependent end margin of the name area is
     * recomputed and the font-scaled bottom padding is reapplied.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        AppLogger.logInfo(TAG, "onConfigurationChanged")

        val isLogin = HnAccountManager.isLogin()

        // The cast assumes the layout attaches a MineNameBehavior to lyName;
        // refreshHeaderLayoutParams makes the same assumption.
        val lp = mBinding.lyName.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = lp.behavior as MineNameBehavior
        refreshHeaderTextViewWidth(isLogin, behavior)

        // The analytics event is reported immediately, and only when AnalyticsBridge reports an
        // overseas build.
        if (AnalyticsBridge.isOverseas) {
            val builder = HiAnalyticsEvent.EventBuilder("")
            builder.isImmediate = true
            builder.putParam("tag", "Member")
            builder.putParam("body", "MineTabFragment onConfigurationChanged")
            HiAnalyticsEvent.report(builder.build(), false)
        }

        // 设置底部导航栏
        adaptThreeGuideNav()
    }

    /**
     * Setup order matters. The toolbar menu is inflated before initClick looks up its items, and
     * the adapter exists before initObserver starts the research collector that fills it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 查询接口开关
        mViewModel.requestSwitchConfig()
        // 奖牌展示开关，此开关仅在中国区控制
        ViewUtils.setVisibleIf(mBinding.medalLayout, AppContextHolder.isChinaMainland == true)

        // The listener is attached for mainland China only and fires on every layout pass, so the
        // spacer is shown exactly while the member view has a non-zero width.
        if (AppContextHolder.isChinaMainland == true) {
            mBinding.member.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val width: Int = mBinding.member.width
                    ViewUtils.setVisibleIf(mBinding.spacView, width > 0)
                }
            })
        }
        // 进行状态栏处理
        val identifier = AppContextHolder.context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the system dimen is absent, so the header then gets no top
        // margin instead of a status-bar inset.
        ViewUtils.setTopMargin(
            if (identifier > 0) AppContextHolder.context.resources.getDimensionPixelSize(identifier) else 0,
            mBinding.mineUserInfoHeader
        )
        // A null outline provider gives the header no outline to cast an elevation shadow, while
        // the collapsing toolbar layout keeps a bounds outline.
        mBinding.mineUserInfoHeader.outlineProvider = null
        mBinding.collapsToolbarLayout.outlineProvider = ViewOutlineProvider.BOUNDS
        mBinding.mineUserInfoHeader.setExpanded(true)
        // initClick and setToolbarBadgeCount both find items in this menu, so it has to be
        // inflated before either runs.
        mBinding.toolbar.inflateMenu(R.menu.mine_home_menu)
        // 配置adapter
        mJoinedResearchListAdapter = MineJoinedResearchListAdapter(mResearchClickedCallback)
        mBinding.myJoinedResearch.adapter = mJoinedResearchListAdapter
        // A vertical, non-reversed list. The decoration below adds 12dp spacing with no horizontal
        // inset.
        mBinding.myJoinedResearch.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // 加入RecyclerView的边界
        mBinding.myJoinedResearch.addItemDecoration(
            SpaceWithEdgeDecoration(SystemDensityUtils.dp2px(0f), SystemDensityUtils.dp2px(12f))
        )
        // This is only the initial visibility. AccountModelCollector and ResearchInfoCollector set
        // these views again on each emission.
        ViewUtils.setVisibleIf(mBinding.myResearchInfo, HnAccountManager.isLogin())
        // 加入我参与的项目
        ViewUtils.setVisibleIf(mBinding.myJoinedResearch, HnAccountManager.isLogin())
        mBinding.mineUserInfoHeader.setExpanded(true)
        // flowWithLifecycle stops collecting below STARTED and collects again on each return to
        // STARTED. The header is therefore refreshed each time the tab becomes visible.
        lifecycleScope.launch {
            HnAccountManager.accountModel.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(AccountModelCollector(this@MineTabFragment))
        }
        initItemView()
        initClick()
        initObserver()
    }

    /**
     * Blur binding is deferred to lazyInit instead of initView.
     */
    override fun lazyInit() {
        // 配置blurView
        bindBlurView()
    }

    /**
     * The recommend switch observer and the bottom padding are set up once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        checkView()

        // 设置底部导航栏
        adaptThreeGuideNav()
    }

    /**
     * Only a value of exactly true shows the recommend entry; false or null hides it with GONE.
     */
    private fun checkView() {
        // 根据推荐开关显示或隐藏推荐入口
        lifecycleScope.launch {
            mViewModel.myRecommendSwitchFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { recommendStatus ->
                    AppLogger.logInfo(
                        TAG, "getMyRecommend switch state: $recommendStatus"
                    )
                    if (recommendStatus == true) {
                        ViewUtils.setVisible(mBinding.recommendParent)
                    } else {
                        ViewUtils.setGone(mBinding.recommendParent)
                    }
                }
        }
    }

    /**
     * The return type is Any because the image loader gets either the avatar URL string or a
     * drawable resource id. Example: a logged-in user whose avatar is "" gets the default
     * drawable.
     */
    private fun getShowAvatarUrl(accountModel: AccountModel?): Any {
        val isLogin = HnAccountManager.isLogin()
        val avatarUrl = accountModel?.avatar

        return if (isLogin && !avatarUrl.isNullOrEmpty()) {
            avatarUrl
        } else {
            R.drawable.icsvg_user_default_avatar
        }
    }

    private fun initClick() {
        // messageCenter
        val messageIcon = mBinding.toolbar.menu.findItem(R.id.item_message).actionView
        messageIcon?.let {
            // Both toolbar icons debounce clicks for 500 ms and log click event 0 before routing.
            ViewUtils.setDebouncedClickListener(it, 500L) {
                // 打点
                mViewModel.mineClickEvent(0)
                routerJump("/mine/activityMessageCenter")
            }
        }

        // 设置
        val setting = mBinding.toolbar.menu.findItem(R.id.item_setting).actionView
        setting?.let {
            ViewUtils.setDebouncedClickListener(it, 500L) {
                // 打点
                mViewModel.mineClickEvent(0)
                routerJump("/mine/activity_setting")
            }
        }

        // 用户名称和头像，均启动帐号中心
        val openAccountCenter: (View) -> Unit = {
            lifecycleScope.launch {
                openAccountCenter(this@MineTabFragment)
            }
        }

        // 头像
        ViewUtils.setClickListener(mBinding.imgAvatar, openAccountCenter)
        // 用户名称
        ViewUtils.setClickListener(mBinding.tvUserName, openAccountCenter)
        // 登录按钮
        ViewUtils.setClickListener(mBinding.btLogin) {
            lifecycleScope.launch {
                loginClick(this@MineTabFragment)
            }
        }
        // 邀请好友
        ViewUtils.setClickListener(mBinding.itemRecommendToFriend.root) {
            // A device counts as connected when the active network reports capabilities. No active
            // network yields null capabilities, which counts as disconnected.
            val context: Context? = AppContextHolder.context
            val isNetworkConnected = if (context != null) {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                manager.getNetworkCapabilities(manager.activeNetwork) != null
            } else {
                false
            }
            if (!isNetworkConnected) {
                val message = AppContextHolder.context.getString(R.string.hn_network_disconnect_and_check)
                // The toast task is run on the main dispatcher because it touches UI.
                CoroutineScope(Dispatchers.Main).launch {
                    NetworkErrorToastTask(message, false)()
                }
            } else {
                routerJump("/mine/activity_recommend_to_friend")
            }
        }
        // 帮助与服务
        ViewUtils.setClickListener(mBinding.itemServer.root) {
            lifecycleScope.launch {
                launchSupportSdk(this@MineTabFragment)
            }
        }
        // 个人资料
        ViewUtils.setClickListener(mBinding.itemPersonalDetail.root) {
            lifecycleScope.launch {
                openUserInfo()
            }
        }
        // 积分商城
        ViewUtils.setClickListener(mBinding.pointMedal) {
            val context: Context? = AppContextHolder.context
            val isNetworkConnected = if (context != null) {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                manager.getNetworkCapabilities(manager.activeNetwork) != null
            } else {
                false
            }
            if (!isNetworkConnected) {
                val message = AppContextHolder.context.getString(R.string.hn_network_disconnect_and_check)
                CoroutineScope(Dispatchers.Main).launch {
                    NetworkErrorToastTask(message, false)()
                }
            } else {
                if (!HnAccountManager.isLogin()) {
                    CoroutineScope(Dispatchers.IO).launch {
                        loginStartCoroutine()
                    }
                } else {
                    jumpToPointsMall()
                }
            }
        }
    }

    /**
     * The padding grows linearly with font scale. At fontScale 1.0 it is 128dp; at 1.3 it is
     * 166.4dp, converted to px and applied as the scroll view's bottom padding.
     */
    private fun adaptThreeGuideNav() {
        val fontScale = resources.configuration.fontScale
        val navigationBarHeight = SystemDensityUtils.dp2px(fontScale * 128f)

        // 根据字体缩放为滚动视图底部留出空间
        ViewUtils.setBottomPadding(navigationBarHeight, mBinding.nestedScrollview)
    }

    /**
     * All three entries use the same list-pattern layout, so initSingleItem fills in an icon and a
     * title for each.
     */
    private fun initItemView() {
        initSingleItem(
            mBinding.itemPersonalDetail.root,
            com.hihonor.uikit.hniconpublicsafe.R.drawable.icsvg_public_emoji_regular,
            R.string.personal_data
        )
        initSingleItem(
            mBinding.itemServer.root,
            R.drawable.icsvg_official_service,
            R.string.help_server
        )
        initSingleItem(
            mBinding.itemRecommendToFriend.root,
            com.hihonor.uikit.hniconpublicsystem.R.drawable.icsvg_public_share_regular,
            R.string.recommend_to_friend
        )
    }

    /**
     * The login listener registered here is removed in onDestroyView.
     */
    private fun initObserver() {
        HnAccountManager.registerLoginListener(this)

        lifecycleScope.launch {
            mViewModel.researchInfoFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(ResearchInfoCollector(this@MineTabFragment))
        }
        // The upgrade signal is collected down to CREATED, not STARTED, so the settings badge
        // keeps updating while the fragment is stopped. If ChildDialogHolder.instance is null,
        // nothing is collected.
        lifecycleScope.launch {
            ChildDialogHolder.instance?.checkNewVersionStatusChangeSignal()
                ?.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                ?.collect(UpgradeRedDotCollector(this@MineTabFragment))
        }
        lifecycleScope.launch {
            MessageCenterManager.haveNewMessageFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(MessageBadgeCollector(this@MineTabFragment))
        }
        observeNetWork()
    }

    /**
     * The title falls back to the string resource when text is null or blank. Every current caller
     * relies on the default "", so the resource is always used.
     */
    private fun initSingleItem(
        itemView: View,
        @DrawableRes resId: Int,
        @StringRes stringId: Int,
        text: String? = ""
    ) {
        val itemIcon = itemView.findViewById<ImageView>(com.hihonor.uikit.hwlistpattern.R.id.hwlistpattern_icon)
        val itemTitle = itemView.findViewById<TextView>(com.hihonor.uikit.hwlistpattern.R.id.hwlistpattern_title)
        // The drawable is wrapped and mutated before tinting, so the secondary tint changes only
        // this copy and not other users of the same resource. With no context, the icon is
        // cleared.
        itemIcon!!.setImageDrawable(
            context?.let { ContextCompat.getDrawable(it, resId) }?.run {
                DrawableCompat.wrap(this).mutate()
            }?.also { wrapped ->
                DrawableCompat.setTint(
                    wrapped,
                    ContextCompat.getColor(
                        requireContext(), com.hihonor.uikit.hwresources.R.color.magic_color_secondary
                    )
                )
            }
        )
        // Zeroing the horizontal padding while keeping the vertical padding lets the item span
        // edge to edge.
        itemTitle!!.text = if (!text.isNullOrBlank()) text else StringTable.getString(stringId)
        // 适配三大键
        itemView.setPadding(0, itemView.paddingTop, 0, itemView.paddingBottom)
    }

    private fun observeNetWork() {
        // 创建网络状态广播监听
        connectionChangeReceiver = ConnectionChangeReceiver(
            object : ConnectionChangeReceiver.Callback2 {
                // Regaining the network re-requests research info; losing it is only logged.
                override fun onConnectionChanged(isAvailable: Boolean) {
                    if (isAvailable) {
                        AppLogger.logInfo(TAG, "addObserver(), network change to enable")
                        mViewModel.requestResearchInfo()
                    } else if (!isAvailable) {
                        AppLogger.logInfo(TAG, "addObserver(), network change to unable")
                    }
                }
            },
            lifecycle
        )
    }

    /**
     * Every route carries tab_id and sp_name; user_id is added only when a non-null id is passed.
     */
    private fun routerJump(path: String, userId: String? = null) {
        val postcard = RouteNavigator.build(path)
        postcard.withString("tab_id", tabId)
        postcard.withString("sp_name", tpName)
        if (userId != null) {
            postcard.withString("user_id", userId)
        }
        postcard.navigation(null, null)
    }

    /**
     * If the menu item has no action view or the view contains no badge, the call does nothing.
     */
    private fun setToolbarBadgeCount(menuId: Int, count: Int) {
        val menuItemView = mBinding.toolbar.menu.findItem(menuId).actionView
        menuItemView?.findViewById<HwEventBadge>(R.id.iv_unread_dot)?.setCount(count)
    }

    /**
     * The config key depends on the build environment. Any environment other than dev, sit or prd
     * gives an empty key.
     */
    private fun jumpToPointsMall() {
        AppLogger.logInfo(TAG, "jumpToPointsMall H5")
        var pointsMallUrl = ""
        CoroutineScope(Dispatchers.IO).launch {
            val key: String = when (AppContextHolder.env) {
                "dev" -> "points_mall_dev"
                "sit" -> "points_mall_sit"
                "prd" -> "points_mall_prd"
                else -> ""
            }
            // The callback writes the URL into the local variable. If it has not stored a string
            // for the key by the time of the check below, the URL stays empty.
            ConfigManager.holder.getInstance().fetchMissingConfigs(
                listOf(key),
                { configKeys ->
                    pointsMallUrl = configKeys[key] as? String ?: ""
                },
                60
            )

            // An empty URL shows the tip toast on the main dispatcher and ends the coroutine
            // without opening anything.
            if (pointsMallUrl.isEmpty()) {
                AppLogger.logInfo(TAG, "jumpToPointsMall url is empty")
                val message = AppContextHolder.context.getString(R.string.tip_1026_1)
                CoroutineScope(Dispatchers.Main).launch {
                    NetworkErrorToastTask(message, false)()
                }
                return@launch
            }
            // The URL is opened through the phone service app when it is installed. A version code
            // above 110000266 gets a member SDK URI; lower versions get a phoneservice URI
            // carrying the URL-encoded address and a web activity router.
            val context = AppContextHolder.context
            var isJumpSuccess = false
            // 优先通过服务应用打开，失败时再直接打开链接
            if (PhoneServiceApp.isInstalled(context)) {
                PhoneServiceApp.loadVersionCode(context)
                val uri = if (PhoneServiceApp.versionCode > 110000266) {
                    DeepLinkHelper.buildMemberSdkUri(pointsMallUrl)
                } else {
                    Uri.parse(
                        "phoneservice://externalapp.example/information?url=" + Uri.encode(pointsMallUrl) +
                            "&router=/Service/CommonWebActivity"
                    )
                }
                isJumpSuccess = DeepLinkHelper.startViewIntent(context, uri)
            }

            // The growth URL path is the fallback. It runs when the service app is missing or
            // startViewIntent reports the intent did not start.
            if (!isJumpSuccess) {
                DeepLinkHelper.openGrowthUrl(context, pointsMallUrl)
            }
        }
    }

    /**
     * Logged out, or logged in with a null nickname, shows the login prompt with locale direction
     * and START gravity. A nickname, or the masked id that stands in for an empty one, is forced
     * LTR and END-aligned.
     */
    private fun setUserName(accountModel: AccountModel?) {
        // 判断用户是否登录，设置用户显示的昵称
        if (HnAccountManager.isLogin()) {
            var textDirection = View.TEXT_DIRECTION_LOCALE
            val showName: String
            if (accountModel?.nickName != null) {
                textDirection = View.TEXT_DIRECTION_LTR
                val userName = accountModel.nickName
                showName = if (!userName.isNullOrEmpty()) {
                    userName
                } else {
                    val anonymousAccount = MemberInfoUtil.getAccountModelUserId(HnAccountManager)
                    // The masking keeps the first three and the last two characters. "1234567890"
                    // becomes "123******90", a five-character id "abcde" becomes "abc******de",
                    // and ids shorter than five characters give "".
                    if (anonymousAccount != null && anonymousAccount.length >= 5) {
                        anonymousAccount.replaceRange(3, anonymousAccount.length - 2, "******")
                    } else {
                        ""
                    }
                }
                setUsernameRtlGravity(Gravity.END)
            } else {
                showName = AppContextHolder.context.getString(R.string.login_honor_account)
                setUsernameRtlGravity(Gravity.START)
            }

            mBinding.tvUserName.text = showName
            mBinding.tvUserName.textDirection = textDirection
        } else {
            mBinding.tvUserName.text = AppContextHolder.context.getString(R.string.login_honor_account)
            mBinding.tvUserName.textDirection = View.TEXT_DIRECTION_LOCALE
            setUsernameRtlGravity(Gravity.START)
        }
    }

    /**
     * RTL语言下设置用户名的对齐方式（垂直居中）
     * @param gravityRtl 水平方向的对齐方式
     */
    private fun setUsernameRtlGravity(gravityRtl: Int) {
        // Gravity changes only under an RTL language; in LTR the layout's own gravity is left
        // untouched.
        if (CommonExtensions.isRtlLanguage(AppContextHolder.context)) {
            mBinding.tvUserName.gravity = Gravity.CENTER_VERTICAL or gravityRtl
        }
    }

    /**
     * The origin is converted to px and set both as lyName's top margin and as
     * behavior.mOriginalY, so the two stay equal. Example: 98dp at density 3 gives 294px. The name
     * width is then recomputed for the login state.
     */
    internal fun refreshHeaderLayoutParams(
        isLogin: Boolean,
        isForceRefresh: Boolean = false
    ) {
        val originY = if (isLogin && AppContextHolder.isChinaMainland != true) OVERSEAS_ORIGIN_Y else CHINA_ORIGIN_Y
        AppLogger.logInfo(TAG, "originY=$originY lastUsernameOriginY=$lastUsernameOriginY, lastLoginStatus=$lastLoginStatus isLogin:$isLogin")
        // lastLoginStatus starts as null, so the first call always gets past this check; after
        // that the header is only re-laid out when forced or when the origin or the login state
        // changes.
        if (!isForceRefresh && originY == lastUsernameOriginY && lastLoginStatus == isLogin
        ) {
            return
        }

        // 保留登录状态
        lastLoginStatus = isLogin

        lastUsernameOriginY = originY
        val lp = mBinding.lyName.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = lp.behavior as MineNameBehavior
        val marginTop = originY
        val marginTopPx = SystemDensityUtils.dp2px(marginTop)

        // The header is expanded before the margin changes, so the new margin is applied from the
        // fully expanded position.
        mBinding.mineUserInfoHeader.setExpanded(true)

        AppLogger.logWarn(TAG, "serMarginTop=${marginTop}dp ${marginTopPx}px")
        ViewUtils.setTopMargin(marginTopPx, mBinding.lyName)
        behavior.mOriginalY = marginTopPx.toFloat()

        refreshHeaderTextViewWidth(isLogin, behavior)
    }

    /**
     * When logged in, the name area needs no extra end margin. When logged out, it must leave room
     * for the login button, whose width is known only after layout.
     */
    private fun refreshHeaderTextViewWidth(
        isLogin: Boolean,
        behavior: MineNameBehavior
    ) {
        mBinding.mineUserInfoHeader.setExpanded(true)

        // 如果登录了，重制 用户名和登录提示
        if (isLogin) {
            // 重制
            behavior.setNameTextViewExtraMarginEnd(mBinding.lyName, 0)
        } else {
            // Example: a login button 240px wide at density 3 logs round(240 / 3 + 0.5) = 80dp and
            // reserves 240 + 36 = 276px as the extra end margin.
            AppLogger.logWarn(TAG, "not Login. Now resize the tvUserName & tvLoginTips")
            // 在ViewRoot刷新结束后监听回调
            mBinding.btLogin.viewTreeObserver.addOnGlobalLayoutListener(
                ViewLayoutListener(mBinding.btLogin) { view: View ->
                    val dpWidth = (view.width / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    AppLogger.logInfo(TAG, "mBinding.btLogin.width=${dpWidth}dp")
                    // 登录按钮宽度+margin宽度
                    val extraRightMargin = view.width + SystemDensityUtils.dp2px(12f)

                    // A second listener on lyName passes the same margin to UsernameWidthUpdater
                    // after the name area's next layout pass. The behavior also gets the margin
                    // right away.
                    mBinding.lyName.viewTreeObserver.addOnGlobalLayoutListener(
                        ViewLayoutListener(
                            mBinding.lyName,
                            UsernameWidthUpdater(extraRightMargin, this@MineTabFragment)
                        )
                    )
                    // 预设用户名称tvUserName和登录提示tvLoginTips的最大长度
                    behavior.setNameTextViewExtraMarginEnd(mBinding.lyName, extraRightMargin)
                }
            )
        }
    }

    /**
     * Binding happens only while the fragment is shown. The content view's first child must be an
     * HnBlurBasePattern, otherwise the scroll view is left unbound.
     */
    private fun bindBlurView() {
        if (!this.isHidden) {
            var blurBasePattern: HnBlurBasePattern? = null
            val decorView = this.activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
            if (decorView?.childCount!! > 0) {
                val firstChildView = decorView.getChildAt(0)
                if (firstChildView is HnBlurBasePattern) {
                    blurBasePattern = firstChildView
                }
            }

            if (blurBasePattern != null) {
                blurBasePattern.setPaddingForView(mBinding.nestedScrollview)
                HnPatternHelper.bindNestedScrollView(mBinding.nestedScrollview, blurBasePattern)
            }
        }
    }

    /**
     * Research info is reloaded on every resume, in addition to the login and network triggers.
     */
    override fun onResume() {
        super.onResume()
        // 每次resume时刷新研究信息
        mViewModel.requestResearchInfo()
    }

    /**
     * The medal area is re-evaluated first. Mainland builds then send the auth event with the user
     * id and access token, using empty strings when either is missing. Research info is requested
     * in every case.
     */
    override fun onLoginSuccess() {
        AppLogger.logInfo(TAG, "onLoginSuccess")
        ViewUtils.setVisibleIf(mBinding.medalLayout, AppContextHolder.isChinaMainland == true)

        if (AppContextHolder.isChinaMainland == true) {
            DeviceTextUtils.sendInnovationAuthEvent(
                McSingle,
                MemberInfoUtil.getAccountModelUserId(HnAccountManager) ?: "",
                HnAccountManager.accountModel.value?.accessToken ?: ""
            )

            // This check sits inside the mainland branch, so the event is reported only when both
            // flags hold.
            if (AnalyticsBridge.isOverseas) {
                val builder = HiAnalyticsEvent.EventBuilder("")
                builder.isImmediate = true
                builder.putParam("tag", "Member")
                builder.putParam("body", "MineTabFragment onLoginSuccess refresh McSingle")
                HiAnalyticsEvent.report(builder.build(), false)
            }
        }

        mViewModel.requestResearchInfo()
    }

    /**
     * Token updates, cancelled logins and failed logins cause no action here.
     */
    override fun onAccessTokenUpdate(refreshToken: String?, newAccessToken: String?) {
    }

    override fun onLoginCancel() {
    }

    override fun onLoginFailed(errorCode: Int, errorMsg: String?) {
    }

    /**
     * Mainland builds post the same AuthEvent that AccountModelCollector posts when the account
     * model becomes null.
     */
    override fun onLogout() {
        AppLogger.logInfo(TAG, "onLogout")
        if (AppContextHolder.isChinaMainland == true) {
            MainThreadExecutor.getInstance().postToMainThread(AuthEvent(37002, "", ""))
        }
    }

    /**
     * Balances the registerLoginListener call made in initObserver.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        HnAccountManager.unregisterLoginListener(this)
    }

    /**
     * A non-null account model is treated as logged in here. It sets the button and research
     * visibility, while other paths use HnAccountManager.isLogin().
     */
    private inner class AccountModelCollector(
        private val fragment: MineTabFragment
    ) : FlowCollector<AccountModel?> {
        /**
         * Each emission updates the name and avatar, then the visibility. A logged-in user gets an
         * INVISIBLE login button, which keeps its layout space, and visible research views. On
         * mainland builds the user info or auth event is posted, and the header is always
         * refreshed.
         */
        override suspend fun emit(value: AccountModel?) {
            val accountModel = value
            AppLogger.logWithFallback(TAG, "MineFragment ----> accountModelFlow = $accountModel", null)

            fragment.setUserName(accountModel)
            loadImageWithOptions(
                fragment.mBinding.imgAvatar,
                fragment.getShowAvatarUrl(accountModel),
                false,
                DefaultAvatarLoader.instance
            )

            // 登录未登录的时候，需要切换这个按钮的显示状态
            fragment.mBinding.btLogin.visibility = if (accountModel != null) View.INVISIBLE else View.VISIBLE
            ViewUtils.setVisibleIf(fragment.mBinding.myResearchInfo, accountModel != null)
            ViewUtils.setVisibleIf(fragment.mBinding.myJoinedResearch, accountModel != null)

            // On mainland builds the login tips are always hidden. A null model posts the logout
            // auth event; otherwise the nickname, refresh token and avatar go out as a
            // UserInfoEvent with empty strings for missing fields.
            if (AppContextHolder.isChinaMainland == true) {
                fragment.mBinding.tvLoginTips.visibility = View.INVISIBLE
                if (accountModel == null) {
                    MainThreadExecutor.getInstance().postToMainThread(AuthEvent(37002, "", ""))
                } else {
                    MainThreadExecutor.getInstance().postToMainThread(
                        UserInfoEvent(
                            accountModel.nickName ?: "",
                            accountModel.refreshToken ?: "",
                            1,
                            accountModel.avatar ?: ""
                        )
                    )
                    if (AnalyticsBridge.isOverseas) {
                        val builder = HiAnalyticsEvent.EventBuilder("")
                        builder.isImmediate = true
                        builder.putParam("tag", "Member")
                        builder.putParam("body", "MineTabFragment setUserInfo")
                        HiAnalyticsEvent.report(builder.build(), false)
                    }
                }
            }

            // The refresh is forced so the header is re-laid out even when the origin and login
            // state match the last call.
            fragment.refreshHeaderLayoutParams(isLogin = accountModel != null, isForceRefresh = true)
        }
    }

    private inner class UpgradeRedDotCollector(
        private val fragment: MineTabFragment
    ) : FlowCollector<Boolean> {
        /**
         * A true signal shows a badge count of 1 on the settings icon, and false clears it to 0.
         */
        override suspend fun emit(value: Boolean) {
            val showRedDot = value
            AppLogger.logWarn(TAG, "check upgrade red dot display: $showRedDot")
            fragment.setToolbarBadgeCount(R.id.item_setting, if (showRedDot) 1 else 0)
        }
    }

    private inner class MessageBadgeCollector(
        private val fragment: MineTabFragment
    ) : FlowCollector<Int> {
        /**
         * The unread message count goes to the message icon's badge unchanged.
         */
        override suspend fun emit(value: Int) {
            val newMessageCount = value
            fragment.setToolbarBadgeCount(R.id.item_message, newMessageCount)
        }
    }

    private inner class ResearchInfoCollector(
        private val fragment: MineTabFragment
    ) : FlowCollector<MineInfoBean?> {
        /**
         * A null bean is ignored. Day info fills the summary and the joined-project list, a points
         * total sets the balance (0 when missing), and visibility is finally reapplied from the
         * current login state.
         */
        override suspend fun emit(value: MineInfoBean?) {
            val bean = value
            AppLogger.logInfo(TAG, "researchInfo: " + bean?.toString())
            if (bean == null) {
                return
            }
            val dayInfo = bean.researchInfoBean
            val pointInfo = bean.pointsTotalBean

            if (dayInfo != null) {
                fragment.mBinding.myResearchInfo.showUserResearchInfo(dayInfo.days, dayInfo.number)
                fragment.mJoinedResearchListAdapter?.setList(dayInfo.projects)
            }

            if (pointInfo != null) {
                fragment.mBinding.myResearchInfo.showUserPointInfo(pointInfo.totalBalance?.toInt() ?: 0)
            }

            ViewUtils.setVisibleIf(fragment.mBinding.myResearchInfo, HnAccountManager.isLogin())
            ViewUtils.setVisibleIf(fragment.mBinding.myJoinedResearch, HnAccountManager.isLogin())
        }
    }
}
