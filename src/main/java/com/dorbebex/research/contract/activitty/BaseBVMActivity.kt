/*
 * Sets up a view model for the page once the binding base class has built its views.
 * createViewModel supplies an instance, which ViewModelProvider resolves with ViewModelFactory
 * under that instance's runtime class. The result is given the application and observes the
 * activity lifecycle until onDestroy removes it.
 */
package com.dorbebex.research.contract.activitty

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import com.dorbebex.research.contract.BaseViewModel
import com.dorbebex.research.contract.ViewModelFactory

abstract class BaseBVMActivity<B : ViewDataBinding, VM : BaseViewModel> : BaseBindActivity<B>() {

    lateinit var mViewModel: VM
        private set

    private fun initViewModel() {
        val item = createViewModel()
        // ViewModelProvider keys by the runtime class of the created instance, so if the store
        // already holds a model of that class, the stored one is returned.
        mViewModel = ViewModelProvider(this, ViewModelFactory(item)).get(item::class.java)
        mViewModel.application = application
        lifecycle.addObserver(mViewModel)
    }

    override fun initFramework() {
        super.initFramework()
        // The parent's binding set-up runs first, so the binding exists before the view model is
        // created.
        initViewModel()
    }

    override fun onDestroy() {
        // The guard skips removal when initFramework never ran, since reading an unassigned
        // lateinit property throws.
        if (::mViewModel.isInitialized) {
            lifecycle.removeObserver(mViewModel)
        }
        super.onDestroy()
    }

    /**
     * 返回数据实体ViewModel,
     * 有继承关系的ViewModel，可以通过继承获取付ViewModel的数据内容
     * @return 本界面数据实体ViewModel
     */
    abstract fun createViewModel(): VM
}
