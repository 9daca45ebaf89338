/*
 * Supplies the activity's ViewModelStore as a function object, read each time it is invoked.
 */
package com.hihonor.membercard.ui.webview

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
