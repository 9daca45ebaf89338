package com.dorbebex.research.contract

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Hands the ViewModelProvider the view model the screen already created. */
class ViewModelFactory<T : BaseViewModel>(private val viewModel: T) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = viewModel as VM
}
