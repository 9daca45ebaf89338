/*
 * Builds the fragment view through data binding instead of plain inflation, and stores the binding
 * root as the cached root view used by BaseFragment. The view is built once per fragment instance.
 * A later onCreateView, for example after onDestroyView, returns the same root without running
 * initDataBinding or initView again. Because that root is reused, the binding is unbound only in
 * onDestroy.
 */
package com.dorbebex.research.contract.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession

/**
 * 基于数据绑定  的Fragment基类
 *
 * @param B 数据绑定的类对象
 */
abstract class BaseBindFragment<B : ViewDataBinding> : BaseFragment() {
    /** 数据绑定对象  */
    lateinit var mBinding: B

    /**
     * 初始化数据绑定
     */
    open fun initDataBinding(inflater: LayoutInflater, container: ViewGroup?) {
        // 初始化数据绑定
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // The fragment itself is the lifecycle owner, not the view lifecycle owner, which keeps
        // the bindings active across view recreations that reuse this root.
        mBinding.lifecycleOwner = this
        // A clickable root consumes taps on its empty areas, so they do not reach views lying
        // underneath it.
        mBinding.root.isClickable = true
        // Storing the root is what makes the cached-root check in onCreateView return early on
        // later calls.
        setRootView(mBinding.root)
    }

    val isBindingInitialized: Boolean
        get() = ::mBinding.isInitialized

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container)
        // This early return skips inflation and initView, so subclass setup in initView runs only
        // once per instance.
        if (getRootView() != null) {
            return getRootView().also { NBSFragmentSession.fragmentOnCreateViewEnd(this) }
        }
        initDataBinding(inflater, container)
        initView(savedInstanceState)
        return getRootView().also { NBSFragmentSession.fragmentOnCreateViewEnd(this) }
    }

    @CallSuper
    override fun onDestroyView() {
        // The binding stays bound while its cached root may be reused by a later view creation.
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The binding exists only if onCreateView ran, so the guard avoids reading an unassigned
        // lateinit.
        if (isBindingInitialized) {
            mBinding.unbind()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }
}
