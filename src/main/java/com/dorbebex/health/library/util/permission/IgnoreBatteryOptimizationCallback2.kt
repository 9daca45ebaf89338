package com.dorbebex.health.library.util.permission

import androidx.activity.result.ActivityResultCallback

/**
 * Runs exactly one of the two lambdas for each result, never both.
 */
class IgnoreBatteryOptimizationCallback2(private val onGranted: () -> Unit, private val onDenied: () -> Unit) :
    ActivityResultCallback<Boolean> {
    override fun onActivityResult(it: Boolean) {
        if (it)
            onGranted()
        else
            onDenied()
    }
}
