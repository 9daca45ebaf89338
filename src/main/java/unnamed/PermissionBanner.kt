/*
 * Builds the permission explanation banner for one permission key. The key selects a title and
 * description string pair, the layout is built from that single pair, and a coroutine on the main
 * dispatcher runs ShowPermissionBannerJob for it. The object keeps the latest activity content
 * view weakly along with the latest job, and each call replaces both. Keys outside the listed ones
 * yield an empty title and an empty description.
 */
package unnamed

import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.hihonor.library.widget.permission.HnPermissionLayout
import com.dorbebex.research.R

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object PermissionBanner {

    /** 当前权限条展示内容 **/
    var bannerContentRef: WeakReference<FrameLayout>? = null
    /**
     * Job of the most recent banner, overwritten by every showBanner call.
     */
    var bannerJob: Job? = null

    object PermissionBannerFactory {
        /**
         * Returns the layout without adding it to any view. Apart from building it, the method
         * only records the content view and starts the job.
         */
        @Suppress("SpellCheckingInspection")
        fun showBanner(activity: FragmentActivity, permission: String): HnPermissionLayout {
            AppLogger.logInfo("HnPermissionBanner", "show $permission")
            // The layout takes a list of title and description pairs, though only one pair is ever
            // added here.
            val permissionBannerContentList: ArrayList<Pair<String, String>> = arrayListOf()
            var prefixText = ""
            var suffixText = ""
            // An unmatched key falls through with both texts empty and still produces a one-entry
            // banner.
            when (permission) {
                "LOCATION" -> {
                    prefixText = StringTable.getResourceString(R.string.permission_location_info_title)
                    suffixText = StringTable.getResourceString(R.string.privacy_first_v3_per2_for_china)
                }
                "STORAGE" -> {
                    prefixText = StringTable.getResourceString(R.string.permission_photo_media_content_title)
                    suffixText = StringTable.getResourceString(R.string.permission_storage_desc_for_china)
                }
                "BLE" -> {
                    prefixText = StringTable.getResourceString(R.string.nearby_device_permission_privacy)
                    suffixText = StringTable.getResourceString(R.string.permission_nearby_devices_context)
                }
                "SMS" -> {
                    prefixText = StringTable.getResourceString(R.string.permission_sms_title)
                    suffixText = StringTable.getResourceString(R.string.permission_sms_context)
                }
                "PHONE" -> {
                    // PHONE and PHONE_STATUS show the same call-status strings.
                    prefixText = StringTable.getResourceString(R.string.permission_call_status_title)
                    suffixText = StringTable.getResourceString(R.string.permission_call_status_context)
                }
                "PHONE_STATUS" -> {
                    prefixText = StringTable.getResourceString(R.string.permission_call_status_title)
                    suffixText = StringTable.getResourceString(R.string.permission_call_status_context)
                }
                "CONTACTS" -> {
                    prefixText = StringTable.getResourceString(R.string.permission_phone_contacts_title)
                    suffixText = StringTable.getResourceString(R.string.permission_phone_contacts_context)
                }
                "CALL_LOG" -> {
                    // 通话记录的标题读取后不展示，标题保持为空
                    StringTable.getResourceString(R.string.permission_phone_call_records_title)
                    suffixText = StringTable.getResourceString(R.string.permission_phone_call_records_context)
                }
                "CAMERA" -> {
                    prefixText = StringTable.getResourceString(R.string.permission_shoot_title)
                    suffixText = StringTable.getResourceString(R.string.permission_camera_desc_v2_for_china)
                }
            }
            permissionBannerContentList.add(prefixText to suffixText)

            // Held weakly so that this singleton does not keep the activity's view tree reachable
            // after the activity is gone.
            bannerContentRef = WeakReference(activity.findViewById(android.R.id.content))
            val permissionView =
                HnPermissionLayout(activity, permissionBannerContentList)
            // Each call creates a new scope on Dispatchers.Main, so the block runs on the main
            // thread and is not bound to the activity's lifecycle.
            bannerJob = CoroutineScope(Dispatchers.Main).launch(
                block = ShowPermissionBannerJob(permissionView)
            )
            // The layout receives a handle to the job started for it.
            bannerJob?.let {
                permissionView.setJob(it)
            }
            AppLogger.logInfo("HnPermissionBanner", "show list ${arrayOf(permission).contentToString()}")
            return permissionView
        }
    }
}
