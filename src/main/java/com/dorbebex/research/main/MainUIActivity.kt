/*
 * Hosts four tab fragments in one container and switches between them by hiding the current one
 * and showing or adding the chosen one. Each tab fragment is tagged with its index "0" to "3".
 * createTabFragment looks a fragment up by that tag before building it through Router, so a
 * fragment restored by the FragmentManager is reused rather than duplicated. The selected index is
 * saved in the instance state and, on every switch, in SpUtils under "key_last_quit_tab". onCreate
 * reads the saved index back and rebinds the tab fields. Back presses need two taps within two
 * seconds to leave.
 */
package com.dorbebex.research.main

import android.content.res.Configuration
import android.os.Bundle
import android.view.Window
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView
import com.dorbebex.research.R
import com.dorbebex.research.contract.BaseViewModel
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.NetworkErrorToastTask
import unnamed.Router
import unnamed.SpUtils

/**
 * mainActivity
 *
 */
abstract class MainUIActivity<B : ViewDataBinding, VM : BaseViewModel> : BaseBVMActivity<B, VM>() {

    private var currentFragment: Fragment? = null

    private var homeFragment: Fragment? = null // 首页

    private var discoverFragment: Fragment? = null // 发现

    private var deviceFragment: Fragment? = null // 设备

    private var mineFragment: Fragment? = null // 我

    /**
     * Tracks the fragment that is currently shown. selectFragment compares against it to skip
     * reselection and hides it on a switch.
     */
    private var mCurrentFragment: Fragment? = null

    /**
     * Resolved on first use, so supportFragmentManager is only read after the activity exists.
     */
    private val mFragmentManager: FragmentManager by lazy {
        supportFragmentManager
    }

    var mCurrentIndex: Int = 0
        set

    /**
     * Starts at 0, so the first back press always measures more than 2000 ms and shows the exit
     * tip.
     */
    private var firstPressedTime: Long = 0
    private fun getFragments() {
        // Used after recreation: each tab field gets the fragment the FragmentManager restored
        // under its tag, or null if that tab was never opened.
        mCurrentFragment = supportFragmentManager.findFragmentByTag(mCurrentIndex.toString())
        homeFragment = supportFragmentManager.findFragmentByTag("0")
        discoverFragment = supportFragmentManager.findFragmentByTag("1")
        deviceFragment = supportFragmentManager.findFragmentByTag("2")
        mineFragment = supportFragmentManager.findFragmentByTag("3")
    }

    private fun selectFragment(fragment: Fragment, index: Int) {
        // Selecting the tab that is already shown returns early, so nothing is written to SpUtils
        // and no transaction is committed.
        if (mCurrentFragment == fragment) {
            return
        }
        SpUtils.putInt(SpUtils.getDefault(), "key_last_quit_tab", index)
        val transaction = mFragmentManager.beginTransaction()
        mCurrentFragment?.let {
            // A hidden tab is capped at STARTED, so only the visible tab reaches RESUMED.
            transaction.hide(it).setMaxLifecycle(it, Lifecycle.State.STARTED)
        }
        // A fragment is added only if it is not attached and no fragment carries its tag;
        // otherwise the existing one is shown. This check keeps a second copy from being stacked
        // in fragment_place_holder.
        if (!fragment.isAdded && !fragment.isVisible && !fragment.isRemoving && mFragmentManager.findFragmentByTag(
                index.toString()
            ) == null
        ) {
            transaction.add(R.id.fragment_place_holder, fragment, index.toString())
        } else {
            transaction.show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        }
        // commitAllowingStateLoss lets a switch commit even after the state has been saved, at the
        // risk of losing that change if the activity is recreated.
        transaction.commitAllowingStateLoss()
        mCurrentFragment = fragment
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onBackPressed() {
        AppLogger.logInfo(TAG, "MainUIActivity onBackPressed----> ")

        // For example, with presses 1500 ms apart the second press falls in the else branch and
        // goes to the dispatcher; with presses 2500 ms apart the tip is shown again and the timer
        // restarts.
        val duration = System.currentTimeMillis() - firstPressedTime
        if (duration > 2000L) {
            val exitTip = AppContextHolder.getContext().getString(R.string.exit_tip)
            CoroutineScope(Dispatchers.Main).launch(block = NetworkErrorToastTask(exitTip, false, null))
            firstPressedTime = System.currentTimeMillis()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.logInfo(TAG, "MainUIActivity onCreate----> ")
        // 隐藏默认ActionBar
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // Only a recreated activity has this bundle; a missing key falls back to index 2. No
            // tab is selected here, so a caller still has to call selectPage.
            mCurrentIndex = it.getInt(KEY_POSITION, 2)
            getFragments()
        }
        val bottomBar = findViewById<HwBottomNavigationView>(R.id.hw_bottomNv)
        bottomBar?.setPortLayout(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_POSITION, mCurrentIndex)
    }

    /**
     * mCurrentIndex is updated even for an index outside 0 to 3, which matches no branch and
     * switches nothing. Each tab field is filled once and then reused.
     */
    fun selectPage(index: Int) {
        mCurrentIndex = index
        when (index) {
            0 -> {
                if (homeFragment == null) {
                    homeFragment =
                        createTabFragment(
                            mFragmentManager,
                            index,
                            "/home/home_tab_fragment",
                            "10",
                            "10.00"
                        )
                }
                selectFragment(homeFragment!!, index)
            }

            1 -> {
                if (discoverFragment == null) {
                    discoverFragment =
                        createTabFragment(
                            mFragmentManager,
                            index,
                            "/discover/discover_tab_fragment",
                            "20",
                            "20.00"
                        )
                }
                selectFragment(discoverFragment!!, index)
            }

            2 -> {
                if (deviceFragment == null) {
                    deviceFragment = createTabFragment(
                        mFragmentManager,
                        index,
                        "/device/device_tab_fragment",
                        "30",
                        "30.00"
                    )
                }
                selectFragment(deviceFragment!!, index)
            }

            3 -> {
                if (mineFragment == null) {
                    mineFragment =
                        createTabFragment(
                            mFragmentManager,
                            index,
                            "/mine/mine_tab_fragment",
                            "40",
                            "40.00"
                        )
                }
                selectFragment(mineFragment!!, index)
            }
        }
    }

    companion object {
        private const val TAG = "MainUIActivity_TAG"
        private const val KEY_POSITION: String = "position"

        /**
         * Returns the fragment already tagged with [index], or builds it through the router;
         * falls back to an empty [Fragment] when the route can't be created.
         */
        fun createTabFragment(
            fragmentManager: FragmentManager,
            index: Int,
            path: String,
            tabId: String,
            spName: String
        ): Fragment {
            // The tag is the tab index as text, the same tag that selectFragment adds the fragment
            // under.
            var fragment: Fragment? = fragmentManager.findFragmentByTag(index.toString())
            try {
                if (fragment == null) {
                    val postcard = Router.getInstance().build(path)
                    postcard.extras.putString("tab_id", tabId)
                    postcard.extras.putString("sp_name", spName)
                    // tab_id and sp_name go into the postcard's extras before navigation; a result
                    // that is not a Fragment becomes null through the safe cast.
                    fragment = postcard.navigation(null, null) as? Fragment
                }
            } catch (tr: Exception) {
                AppLogger.logDebug("", "path: $path not find or init failed ")
            }
            // When routing fails or returns no Fragment, a blank Fragment is returned. The caller
            // caches it in that tab's field, so later selections show the blank one without
            // retrying the route.
            return fragment ?: Fragment()
        }
    }
}
