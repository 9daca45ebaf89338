/*
 * Runs a five-page profile questionnaire inside one activity, and the fragment back-stack count
 * doubles as the page index: the start page is added without a back-stack entry, and each later
 * page adds one. Every back-stack change re-derives toolbar state from that count. The toolbar
 * skip button forwards to the height or weight fragment, found by its tag. The view model's two
 * flows are collected while the activity is at least STARTED, and a skip-record emission hands
 * control to a shared callback and closes the activity. On recreation, the saved class tag of the
 * top fragment drives a rebuild of the stack up to that page.
 */
package com.dorbebex.research.module.mine.custom.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.module.mine.custom.entity.UserProfileBean
import com.dorbebex.research.module.mine.custom.fragment.BeganCollectFragment
import com.dorbebex.research.module.mine.custom.fragment.BirthCollectFragment
import com.dorbebex.research.module.mine.custom.fragment.GenderCollectFragment
import com.dorbebex.research.module.mine.custom.fragment.HeightCollectFragment
import com.dorbebex.research.module.mine.custom.fragment.WeightCollectFragment
import com.dorbebex.research.module.mine.custom.viewmodel.CustomizationViewModel
import com.dorbebex.research.module.mine.databinding.ActivityCustomizationBinding
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import unnamed.AccountModel
import unnamed.AppLogger
import unnamed.ChildDialogHolder
import unnamed.LocalProfile
import unnamed.NavBarUtils
import unnamed.ViewUtils

@NBSInstrumented
class CustomizationActivity : BaseBVMActivity<ActivityCustomizationBinding, CustomizationViewModel>(),
    FragmentManager.OnBackStackChangedListener {
    /**
     * Page indexes equal the back-stack entry count while that page is on top, because only pages
     * after the start page push an entry; controlToolbarShow, showFragment and skipCurrentStep all
     * switch on these values.
     */
    companion object {

        /**
         * 开始答题的fragment
         */
        private const val BEGAN_COLLECT_PAGE = 0

        /**
         * 性别收集页面
         */
        private const val GENDER_COLLECT_PAGE = 1

        /**
         * 出生年月收集页面
         */
        private const val BIRTH_COLLECT_PAGE = 2

        /**
         * 身高收集页面
         */
        private const val HEIGHT_COLLECT_PAGE = 3

        /**
         * 体重收集页面
         */
        private const val WEIGHT_COLLECT_PAGE = 4

        /**
         * Log tag, also saved as the page name when the top fragment is none of the five page
         * types.
         */
        private const val TAG = "UserPortraitCollectActivity"

        /**
         * Bundle key under which onSaveInstanceState stores the top page's class tag for onCreate
         * to read back.
         */
        private const val CURRENT_FRAGMENT = "current_fragment"
    }

    override fun createViewModel(): CustomizationViewModel {
        return CustomizationViewModel()
    }

    /**
     * 用户画像
     */
    internal var userProfileEntity: UserProfileBean? = null

    /**
     * 本地用户画像
     */
    internal var localProfileEntity: LocalProfile?
        get() = null
        set(value) {}

    /**
     * 根据传递进来的参数，决定tool栏的显示
     */
    private fun controlToolbarShow(backStackEntryCount: Int) {
        // Only counts 0 to 4 are handled: the back arrow shows only on the start page, skip shows
        // only on height and weight, and neither shows in between; any other count leaves the
        // toolbar as it was.
        when (backStackEntryCount) {
            BEGAN_COLLECT_PAGE -> {
                showToolbarBack()
                hideToolbarSkip()
            }

            GENDER_COLLECT_PAGE -> {
                hideToolbarBack()
                hideToolbarSkip()
            }

            BIRTH_COLLECT_PAGE -> {
                hideToolbarBack()
                hideToolbarSkip()
            }

            HEIGHT_COLLECT_PAGE, WEIGHT_COLLECT_PAGE -> {
                hideToolbarBack()
                showToolbarSkip()
            }
        }
    }

    /**
     * 显示tool栏返回键
     */
    private fun showToolbarBack() {
        mToolbar?.setBackIconVisible(true)
    }

    /**
     * 隐藏tool栏返回键
     */
    private fun hideToolbarBack() {
        mToolbar?.setBackIconVisible(false)
    }

    /**
     * 显示tool栏skip按钮
     */
    private fun showToolbarSkip() {
        mToolbar?.setRightTextVisible(true)
    }

    /**
     * 隐藏tool栏skip按钮
     */
    private fun hideToolbarSkip() {
        mToolbar?.setRightTextVisible(false)
    }


    /**
     * 初始化view和事件监听
     */
    override fun initView() {
        super.initView()

        setHeadTitle("")
        mToolbar?.setRightTextVisible(true)
        mToolbar?.setRightTextColor(getColor(R.color.magic_accent))
        mToolbar?.isFitHorizontalInsets(false)
        mToolbar?.isFitVerticalInsets(false)
        mToolbar?.setRightText(getString(R.string.cm_skip_btn))
        // Skip gets its text and color here but starts hidden; controlToolbarShow reveals it once
        // the count reaches 3.
        mToolbar?.setRightTextVisible(false)

        // Skip only has an effect on the height and weight pages; see skipCurrentStep.
        mToolbar?.setRightTextClick {
            AppLogger.logInfo(TAG, "---> skip user portrait collect...")
            skipCurrentStep()
        }
        // The navigation icon goes through onBackPressed, so it obeys the same isBack check and
        // callback as the system back key.
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        // Registered here and removed in onDestroy; each push or pop then calls
        // onBackStackChanged.
        supportFragmentManager.addOnBackStackChangedListener(this)
        initListener()

        setBottomPattern()

    }

    private fun initListener() {
        // Each flow needs its own coroutine because collect suspends; flowWithLifecycle stops
        // collection below STARTED and resumes it when the activity starts again.
        lifecycleScope.launch {
            mViewModel.updateSkipRecord.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect(SkipRecordCollector(this@CustomizationActivity))
        }

        lifecycleScope.launch {
            mViewModel.queryAccountFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect(QueryAccountCollector(this@CustomizationActivity))
        }
    }

    private inner class SkipRecordCollector(val outerThis: CustomizationActivity) : FlowCollector<Boolean> {
        /**
         * Any emitted value, true or false, hands off to the shared callback and finishes the
         * activity; the value itself is only logged.
         */
        override suspend fun emit(value: Boolean) {
            AppLogger.logInfo(TAG, " ----> updateSkipRecord = $value")
            ChildDialogHolder.callback?.navigateToUserPortrait()
            outerThis.finish()
        }
    }

    private inner class QueryAccountCollector(val outerThis: CustomizationActivity) : FlowCollector<AccountModel?> {
        override suspend fun emit(value: AccountModel?) {
            // Only logs, and the logged value is userProfileEntity, not the emitted AccountModel.
            AppLogger.log(TAG, " ----> queryAccountFlow = ${outerThis.userProfileEntity}", null)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_customization
    }

    /**
     * 处理底部导航栏区域的布局
     */
    private fun setBottomPattern() {
        // When NavBarUtils reports no navigation bar, the fragment container is padded at the
        // bottom by the reported bar height.
        val navigationBarHeight = NavBarUtils.getNavigationBarHeight(this)
        if (!NavBarUtils.hasNavigationBar(this)) {
            //手势启用
            ViewUtils.applyBottomPadding(navigationBarHeight, mBinding.fragmentContainer)
        }
        // The blur strip's layout height is zeroed, so it takes no space below the pages.
        hnBlurBottomPattern?.layoutParams?.apply {
            height = 0
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)

        /**
         * 异常情况下重建时，恢复之前显示的Fragment
         */
        val savedStateFragment = savedInstanceState?.getString(CURRENT_FRAGMENT)
        // A restored string means the stack is rebuilt up to that page; otherwise the start page
        // is added with no back-stack entry, so the count starts at 0.
        if (savedStateFragment != null) {
            showConfig(savedStateFragment)
        } else {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, BeganCollectFragment()).commit()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * 根据传递进来的参数，动态展示要显示的界面
     *
     * @param currentFragmentTag
     */
    private fun showConfig(currentFragmentTag: String?) {
        // Clears whatever the FragmentManager restored in super.onCreate: all back-stack entries
        // are popped at once, then each remaining fragment is removed, before showFragment adds a
        // fresh stack.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
        // The string must match a name written by onSaveInstanceState; each name maps to its page
        // index, e.g. "BirthCollectFragment" to 2.
        when (currentFragmentTag) {
            "BeganCollectFragment" -> showFragment(BEGAN_COLLECT_PAGE)
            "GenderCollectFragment" -> showFragment(GENDER_COLLECT_PAGE)
            "BirthCollectFragment" -> showFragment(BIRTH_COLLECT_PAGE)
            "HeightCollectFragment" -> showFragment(HEIGHT_COLLECT_PAGE)
            "WeightCollectFragment" -> showFragment(WEIGHT_COLLECT_PAGE)
        }
    }

    /**
     * 根据传递进来的参数，展示要显示的界面
     *
     * @param backStackEntryCount backStack的size 代表当前跑到哪个fragment页面
     */
    private fun showFragment(backStackEntryCount: Int) {
        // The toolbar is set for the target page up front, since the adds below only queue
        // transactions.
        controlToolbarShow(backStackEntryCount)
        // Adds pages 0 through the target in order. The start page gets no back-stack entry and
        // each newly created later page gets one, so a target of 3 adds Began, Gender, Birth and
        // Height and leaves three entries, matching HEIGHT_COLLECT_PAGE. Only Height and Weight
        // are given tags here, and skipCurrentStep relies on those tags.
        for (i in 0..backStackEntryCount) {
            if (i == 0) {
                supportFragmentManager.findFragmentByTag("BeganCollectFragment")?.apply {
                    supportFragmentManager.beginTransaction().add(R.id.fragment_container, this).commit()
                } ?: let {
                    supportFragmentManager.beginTransaction().add(R.id.fragment_container, BeganCollectFragment()).commit()
                }
            }
            if (i == 1) {
                supportFragmentManager.findFragmentByTag("GenderCollectFragment")?.also {
                    supportFragmentManager.beginTransaction().add(R.id.fragment_container, it).commit()
                } ?: let {
                    supportFragmentManager.beginTransaction().add(R.id.fragment_container, GenderCollectFragment()).addToBackStack(null).commit()
                }
            }
            if (i == 2) {
                supportFragmentManager.findFragmentByTag("BirthCollectFragment")?.apply {
                    supportFragmentManager.beginTransaction().add(R.id.fragment_container, this).commit()
                } ?: let {
                    supportFragmentManager.beginTransaction().add(R.id.fragment_container, BirthCollectFragment()).addToBackStack(null).commit()
                }
            }
            if (i == 3) {
                supportFragmentManager.findFragmentByTag("HeightCollectFragment")?.apply {
                    supportFragmentManager.beginTransaction().add(R.id.fragment_container, this).commit()
                } ?: let {
                    supportFragmentManager.beginTransaction().add(R.id.fragment_container, HeightCollectFragment(), "HeightCollectFragment").addToBackStack(null).commit()
                }
            }
            if (i == 4) {
                supportFragmentManager.findFragmentByTag("WeightCollectFragment")?.apply {
                    supportFragmentManager.beginTransaction().add(R.id.fragment_container, this).commit()
                } ?: let {
                    supportFragmentManager.beginTransaction().add(R.id.fragment_container, WeightCollectFragment(), "WeightCollectFragment").addToBackStack(null).commit()
                }
            }
            // commit() is asynchronous, so this count may not yet include the transactions queued
            // in this loop.
            AppLogger.logInfo("fragment_tag_uu", supportFragmentManager.backStackEntryCount.toString())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        supportFragmentManager.removeOnBackStackChangedListener(this)
    }

    /**
     * 跳过当前步骤
     */
    private fun skipCurrentStep() {
        AppLogger.logInfo(TAG, "skipCurrentStep and current step is ${supportFragmentManager.backStackEntryCount}")
        // Only counts 3 and 4 act. The fragment is looked up by its tag and cast with as?, so a
        // missing or differently typed fragment turns the skip into a no-op; what skipping does is
        // left to skipCollect.
        when (supportFragmentManager.backStackEntryCount) {
            WEIGHT_COLLECT_PAGE -> {
                val findFragmentByTag = supportFragmentManager.findFragmentByTag("WeightCollectFragment")
                (findFragmentByTag as? WeightCollectFragment)?.skipCollect()
            }

            HEIGHT_COLLECT_PAGE -> {
                val findFragmentByTag = supportFragmentManager.findFragmentByTag("HeightCollectFragment")
                (findFragmentByTag as? HeightCollectFragment)?.skipCollect()
            }
        }

    }

    override fun onBackPressed() {
        // isBack starts true and onBackStackChanged sets it true again. When it holds, the default
        // handling pops a page or finishes the activity, and the shared callback runs afterwards
        // in both cases.
        if (isBack) {
            super.onBackPressed()
            ChildDialogHolder.callback?.navigateToUserPortrait()
        }
    }

    /**
     * 是否响应回退键
     */
    private var isBack = true

    override fun onBackStackChanged() {
        // Re-syncs the toolbar with the new top page; e.g. popping from height (3) to birth (2)
        // hides skip again.
        isBack = true
        controlToolbarShow(supportFragmentManager.backStackEntryCount)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The last entry in the fragments list is taken as the visible page, and its type becomes
        // the saved tag; any other type saves TAG, which showConfig does not map to a page.
        currentFragmentTag = when (val currentFragment = supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1]) {
            is BeganCollectFragment -> {
                "BeganCollectFragment"
            }

            is GenderCollectFragment -> {
                "GenderCollectFragment"
            }

            is BirthCollectFragment -> {
                "BirthCollectFragment"
            }

            is HeightCollectFragment -> {
                "HeightCollectFragment"
            }

            is WeightCollectFragment -> {
                "WeightCollectFragment"
            }

            else -> {
                TAG
            }
        }
        outState.putString(CURRENT_FRAGMENT, currentFragmentTag)
    }

    /**
     * Assigned only in onSaveInstanceState, right before it is written to the bundle.
     */
    private lateinit var currentFragmentTag: String

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Touch and key events are reported to the instrumentation agent before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        // Lifecycle callbacks are bracketed by instrumentation begin and end calls around super.
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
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

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }
}
