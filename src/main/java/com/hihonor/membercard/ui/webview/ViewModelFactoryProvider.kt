/*
 * Supplies the activity's default ViewModel factory as a function object, read each time it is
 * invoked.
 */
package com.hihonor.membercard.ui.webview

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
