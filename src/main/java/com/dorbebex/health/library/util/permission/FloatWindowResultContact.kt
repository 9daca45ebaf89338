/*
 * Opens the system overlay-permission settings screen for this app and, on return, decides the
 * outcome by checking the permission again rather than reading the activity result. parseResult
 * first asks Settings.canDrawOverlays and, if that says no, falls back to the app-op mode for
 * SYSTEM_ALERT_WINDOW, logging which check decided. Both methods use the application context from
 * AppContextHolder, not the context passed to createIntent.
 */
package com.dorbebex.health.library.util.permission

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract
import unnamed.AppContextHolder
import unnamed.AppLogger

class FloatWindowResultContact : ActivityResultContract<Unit, Boolean?>() {
    @SuppressLint("ObsoleteSdkInt")
    override fun createIntent(context: Context, input: Unit): Intent {
        val intent = Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        // The package URI points the settings screen at this app's own entry.
        intent.setData(Uri.parse("package:" + AppContextHolder.getContext().packageName))
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        val context = AppContextHolder.getContext()
        if (Settings.canDrawOverlays(context)) {
            AppLogger.logInfo("PermissionExpand", "canDrawOverlays: true")
            return true
        } else {
            var ret = false
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // A null op name means no app op maps to the permission, and the result is then
            // denied.
            val opString = AppOpsManager.permissionToOp("android.permission.SYSTEM_ALERT_WINDOW")
            if (opString != null) {
                val mode = manager.checkOpNoThrow(opString, android.os.Process.myUid(), context.packageName)
                // Modes 0 (allowed), 4 (foreground) and 5 count as granted
                ret = mode == AppOpsManager.MODE_ALLOWED ||
                        mode == AppOpsManager.MODE_FOREGROUND ||
                        mode == 5
                AppLogger.logInfo("PermissionExpand", "AppOpsManager.checkOpNoThrow mode:$mode ret:$ret")
            } else {
                ret = false
                AppLogger.logInfo("PermissionExpand", "AppOpsManager.permissionToOp is null")
            }
            return ret
        }
    }
}
