/*
 * Adds a subclass-supplied ViewModel to the data-binding fragment and wires it to the fragment
 * lifecycle. On the first onCreateView it sets up the binding, then the ViewModel, then initView,
 * then initInternalObserver. Later calls return the cached root and repeat none of these steps.
 * The ViewModel observes the fragment's own lifecycle rather than the view's, and it is removed
 * again in onDestroy.
 */
package com.dorbebex.research.contract.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import com.dorbebex.research.contract.BaseViewModel
import com.dorbebex.research.contract.ViewModelFactory
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession

/**
 * 基于Databinding和ViewModel结合的Fragment基类
 *
 * @param B Databinding对象
 * @param VM ViewModel对象
 */
abstract class BaseBVMFragment<B : ViewDataBinding, VM : BaseViewModel> : BaseBindFragment<B>() {
    /** ViewModel对象  */
    lateinit var mViewModel: VM

    /**
     * 创建ViewModel
     */
    abstract fun createViewModel(): VM

    /**
     * 初始化ViewModel
     */
    private fun initViewModel() {
        val model = createViewModel()
        // ViewModelProvider returns a model of the same class already held in this fragment's
        // store when one exists. In that case the instance just made by createViewModel is
        // discarded.
        mViewModel = ViewModelProvider(
            this,
            ViewModelFactory(model)
        ).get(
          model.javaClass
        )
        // The application is assigned after get, so a model taken from the store also receives it.
        mViewModel.application = requireActivity().application
        lifecycle.addObserver(mViewModel)
    }

    val isViewModelInitialized: Boolean
        get() = ::mViewModel.isInitialized

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container)
        // With a cached root, initViewModel is skipped, so the ViewModel is not added as a
        // lifecycle observer a second time.
        if (getRootView() != null) {
            return getRootView().also { NBSFragmentSession.fragmentOnCreateViewEnd(this) }
        }
        initDataBinding(inflater, container)
        // This runs after initDataBinding and before initView, so initView can use both mBinding
        // and mViewModel.
        initViewModel()
        initView(savedInstanceState)
        initInternalObserver()
        return getRootView().also { NBSFragmentSession.fragmentOnCreateViewEnd(this) }
    }

    fun initInternalObserver() {}

    override fun onDestroy() {
        super.onDestroy()
        // The guard covers a fragment destroyed before onCreateView ever ran, when mViewModel was
        // never assigned.
        if (::mViewModel.isInitialized) {
            lifecycle.removeObserver(mViewModel)
        }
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
