/*
 * Opens the heart-rate detail screen for a project item only after a device version check passes.
 * If the check fails, it shows an update dialog on the current activity and hands the same
 * navigation to that dialog's callback.
 */
package com.dorbebex.research.module.home.display.adapter

import android.app.Activity
import com.dorbebex.research.R
import com.dorbebex.research.module.home.display.model.ProjectBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.DeviceServiceManager
import unnamed.DialogCallback
import unnamed.WatchUpdateDialog

internal class HeartRateEntryCheck(
    private val adapter: ResearchProjectListAdapter,
    private val item: ProjectBean,
) {
    suspend fun check() {
        if (!DeviceServiceManager.instance.checkHeartRateVersionCode()) {
            // The dialog is built in a new scope on the main dispatcher, so check() returns
            // without waiting for it to be shown.
            CoroutineScope(Dispatchers.Main).launch {
                val activity: Activity? = AppContextHolder.currentActivityRef?.get()
                // If no current activity is held, nothing is shown and no navigation happens.
                if (activity != null) {
                    val updateDialog = WatchUpdateDialog(activity, R.string.Know, DialogCallback { adapter.goToHeartRateDetail(item) })
                    updateDialog.setCanceledOnTouchOutside(false)
                    updateDialog.show()
                }
            }
        } else {
            // When the check passes, navigation runs at once on the caller's dispatcher.
            adapter.goToHeartRateDetail(item)
        }
    }
}
