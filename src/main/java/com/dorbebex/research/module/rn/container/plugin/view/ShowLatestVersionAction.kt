/*
 * Shows the newest-version string as a toast on the main thread. The check activity passes it as
 * the loading dialog's dismiss callback when no upgrade is found.
 */
package com.dorbebex.research.module.rn.container.plugin.view

import com.dorbebex.research.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.NetworkErrorToastTask

object ShowLatestVersionAction : () -> Unit {
    override fun invoke() {
        val content = AppContextHolder.getContext().getString(R.string.new_est_version)
        // A fresh scope is used, so the toast is not tied to the activity that finishes right
        // after.
        CoroutineScope(Dispatchers.Main).launch(block = NetworkErrorToastTask(content, false, null))
    }
}
