/*
 * Reduces a map from permission name to granted flag: onAllGranted runs only when the map is
 * non-empty and every value is true; otherwise onSomeDenied gets the denied names.
 */
package com.dorbebex.health.library.util.permission

import androidx.activity.result.ActivityResultCallback

class MultiplePermissionsCallback(private val onSomeDenied:  ((MutableList<String>) -> Unit), private val onAllGranted: () -> Unit) :
    ActivityResultCallback<Map<String, @JvmSuppressWildcards Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        val failedList: MutableList<String> = result.filter { !it.value }.keys.toMutableList()
        // An empty map goes to onSomeDenied with an empty list.
        if (failedList.isEmpty() && result.isNotEmpty()) {
            onAllGranted()
            return
        }
        onSomeDenied(failedList)
    }
}
