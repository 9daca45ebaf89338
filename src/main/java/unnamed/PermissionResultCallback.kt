/*
 * Handles the result of a multi-permission request. It collects the denied permission names and
 * marks in shared preferences that permissions were requested. It then picks one outcome: success,
 * the builder's failure callback with the denied list, or the location holder's error callback
 * with code 4 when the rationale should not be shown.
 */
package unnamed

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import unnamed.CommonUtils2.Companion.hasAllPermissions

class PermissionResultCallback(
    val activity: AppCompatActivity,
    val builder: CallbackHolder
) : ActivityResultCallback<Map<String, Boolean>> {
    val owner: LocalManager =
        LocalManager.LocationPermissionHolderInstance.instance
    override fun onActivityResult(result: Map<String, Boolean>) {
        val convertedMap = activity
        val builder = builder
        val holdee = owner
        val permissionResult = result
        val deniedMap =
            LinkedHashMap<String, Boolean>()
        // Entries with false are denied; for example, {COARSE=true, FINE=false} gives deniedList
        // [FINE].
        for ((key, value) in permissionResult) if (!value) deniedMap[key] = value
        val deniedList = ArrayList<String>(deniedMap.size)
        for (key in deniedMap.keys) {
            deniedList.add(key)
        }
        // 标记请求过权限
        SpUtils.putBoolean(SpUtils.cache, "requested_permission_first", true)

        // An empty result map is treated like a denial, so the coarse-location check still decides
        // the outcome.
        if (deniedList.isNotEmpty() || permissionResult.isEmpty()) {
            if (!hasAllPermissions(convertedMap, arrayOf("android.permission.ACCESS_COARSE_LOCATION"))) {
                if (SpUtils.cache.getBoolean("requested_permission_first", false) && !convertedMap.shouldShowRequestPermissionRationale(
                        "android.permission.ACCESS_FINE_LOCATION"
                    )
                ) {
                    logInfo("LocalManager", "PERMISSION_NOT_ASKED")
                    // 如果权限被拒绝，则需要调用这个接口
                    holdee.errorCallback?.invoke(
                        "",
                        4
                    )
                } else {
                    builder.onFailure(deniedList)
                }
            } else {
                // Holding coarse location alone counts as success, even if other entries were
                // denied.
                builder.onComplete.invoke()
            }
        } else {
            builder.onComplete.invoke()
        }
    }
}
