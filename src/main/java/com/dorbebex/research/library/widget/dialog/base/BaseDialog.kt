/*
 * Gives subclasses a DialogFragment base: each subclass supplies a data-binding layout and,
 * optionally, the id of a view to blur. onCreate sets the style, onCreateView inflates the binding
 * and calls initView, onViewCreated applies the cancel rules, and onStart re-applies the window
 * layout and may blur the target view. show and close do not use the normal DialogFragment path:
 * they set its internal shown flags by reflection and commit their transactions allowing state
 * loss. NBS session and FragmentTrackHelper tracking calls bracket the lifecycle callbacks.
 */
package com.dorbebex.research.library.widget.dialog.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.FloatRange
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dorbebex.research.R
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.AppLogger
import unnamed.BlurUtils
import unnamed.WindowHelper

/**
 * 基类弹框
 */
@NBSInstrumented
abstract class BaseDialog<B : ViewDataBinding> : DialogFragment() {
    /**
     * Assigned only in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var mBinding: B

    /**
     * This field is private and is never reassigned in this class, so onViewCreated always passes
     * false to setCancelable.
     */
    private var mCancelable = false

    /**
     * Returns its argument unchanged; onCreate calls it with no argument, so the style used is
     * R.style.BaseDialog.
     */
    fun setDialogStyle(style: Int = R.style.BaseDialog): Int = style

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 否能点击dialog外部取消
     */
    open fun isCanceledOnTouchOutside(): Boolean = false

    /**
     * Id of the view that onStart blurs; when no view has this id, or the id resolves to the root,
     * onStart skips the blur.
     */
    open val dialogViewId: Int
        get() = 0

    /**
     * Runs the same window layout call as onStart so the window follows the new configuration; it
     * does nothing while no dialog window exists.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dialog?.window?.let { with(WindowHelper) { it.applyWindowLayout() } }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 is STYLE_NORMAL, so only the theme from setDialogStyle changes.
        setStyle(0, setDialogStyle())
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        // attachToRoot is false because the fragment manager attaches the returned root; mBinding
        // is set before initView so subclasses can use it there.
        mBinding =
                DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), container, false)
        initView()
        val root = mBinding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return root
    }

    /**
     * 初始化视图
     */
    open fun initView() {

    }

    @NBSInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @NBSInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        dialog?.window?.let { with(WindowHelper) { it.applyWindowLayout() } }
        // Falls back to the root when no view carries dialogViewId; the next check then returns
        // early and still closes the start session.
        var currentView = mBinding.root.findViewById<View>(dialogViewId)
        if (currentView == null) {
            currentView = mBinding.root
        }
        if (currentView == mBinding.root) {
            NBSFragmentSession.fragmentStartEnd(this)
            return
        }
        // Asks BlurUtils to blur for the target view and passes BlurBackgroundAction as the
        // callback that sets the view's blur background drawable.
        BlurUtils.applyBlurEffect(dialog, currentView, BlurBackgroundAction(currentView))
        NBSFragmentSession.fragmentStartEnd(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.let {
            // The Dialog exists by the time onViewCreated runs, so both settings reach it; the
            // touch-outside rule comes from isCanceledOnTouchOutside, which is false by default.
            it.setCancelable(mCancelable)
            it.setCanceledOnTouchOutside(isCanceledOnTouchOutside())
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * 背景透明度
     */
    fun setBackgroundDimAmount(
            @FloatRange(from = 0.0, to = 1.0) dimAmount: Float,
    ) {
        // Has no effect until the fragment has built its dialog, so a call made before that is
        // dropped.
        dialog?.window?.setDimAmount(dimAmount)
    }

    /**
     * 是否开启背景变暗
     */
    fun setBackgroundDimEnabled(enabled: Boolean) {
        dialog?.window?.let {
            if (enabled) {
                it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            } else {
                it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }
    }

    @NBSInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * 通过反射修改DialogFragment的显示状态，以便在允许状态丢失时提交事务
     */
    private fun showAllowingStateLoss() {
        // Each field is set in its own try block, so a missing mDismissed does not stop mShownByMe
        // from being set; only NoSuchFieldException and IllegalAccessException are caught and
        // logged.
        try {
            // 设置mDismissed字段为false
            val mDismissedField =
                    DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissedField.isAccessible = true
            mDismissedField[this] = false
        } catch (e: NoSuchFieldException) {
            AppLogger.logDebug(TAG, "NoSuchFieldException mDismissed showAllowingStateLoss() ,  e = ${e.message}")
        } catch (e: IllegalAccessException) {
            AppLogger.logDebug(TAG, "IllegalAccessException mDismissed showAllowingStateLoss() ,  e = ${e.message}")
        }
        try {
            // 设置mShownByMe字段为true
            val mShownByMeField =
                    DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMeField.isAccessible = true
            mShownByMeField[this] = true
        } catch (e: NoSuchFieldException) {
            AppLogger.logDebug(TAG, "NoSuchFieldException mShownByMe showAllowingStateLoss() ,  e = ${e.message}")
        } catch (e: IllegalAccessException) {
            AppLogger.logDebug(TAG, "IllegalAccessException mShownByMe showAllowingStateLoss() ,  e = ${e.message}")
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Sets the flags DialogFragment.show would set, then adds this fragment;
        // commitAllowingStateLoss avoids an IllegalStateException when show is called after the
        // host has saved its state.
        showAllowingStateLoss()
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }

    fun close(manager: FragmentManager) {
        // Runs the same reflective flag update as show, then removes this fragment directly
        // instead of calling dismiss, again allowing state loss.
        showAllowingStateLoss()
        val transaction = manager.beginTransaction()
        transaction.remove(this)
        transaction.commitAllowingStateLoss()
    }

    companion object {
        private const val TAG = "BaseDialog"
    }

}
