/*
 * Routes a Boolean activity result to one of two caller-supplied lambdas: onGranted when true,
 * onDenied when false.
 */
package com.dorbebex.health.library.util.permission

import androidx.activity.result.ActivityResultCallback

class FloatWindowPermissionCallback(private val onGranted: () -> Unit, private val onDenied: () -> Unit) :
    ActivityResultCallback<Boolean> {
    override fun onActivityResult(it: Boolean) {
        if (it)
            onGranted()
        else
            onDenied()
    }
}
