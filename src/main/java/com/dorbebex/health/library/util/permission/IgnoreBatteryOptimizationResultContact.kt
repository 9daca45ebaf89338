package com.dorbebex.health.library.util.permission

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract
import unnamed.AppContextHolder

/**
 * Asks the system to exempt this app from battery optimisation, then reports whether it is exempt.
 */
class IgnoreBatteryOptimizationResultContact : ActivityResultContract<Unit, Boolean?>() {

    @SuppressLint("BatteryLife")
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            .setData(Uri.parse("package:" + AppContextHolder.getContext().packageName))

    /** Result code and intent are ignored; the exemption is read back from the system. */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        val context = AppContextHolder.getContext()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }
}
