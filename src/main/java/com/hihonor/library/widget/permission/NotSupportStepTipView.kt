/*
 * Shows a banner asking the user to turn on notifications on Android 13 and later, and decides
 * from stored preferences whether it should appear. Construction inflates the layout, registers
 * the view as a lifecycle observer of the host activity, wires the three buttons and runs the
 * visibility check, which each onResume repeats. The "wait" button stores a timestamp and a count
 * that push the next showing back by 7, 30 and then 120 days, while the "don't prompt" button
 * stores a flag that keeps it hidden. The "view now" button either shows a bottom dialog whose
 * callback is an AppDetailsSettingsAction, or requests POST_NOTIFICATIONS itself.
 */
package com.hihonor.library.widget.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.UtilsTransActivity
import com.blankj.utilcode.util.d
import com.blankj.utilcode.util.e
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.ViewNotSupportStepTipsBinding
import kotlin.math.abs
import unnamed.AppDetailsSettingsAction
import unnamed.AppLogger
import unnamed.AppStateUtils
import unnamed.CommonBottomTipDialog
import unnamed.HnNotificationUtil
import unnamed.PermissionGroups
import unnamed.PermissionHelper
import unnamed.PermissionResultCallback
import unnamed.ResourceUtils
import unnamed.SpUtils
import unnamed.TransActivityCallback
import unnamed.TransActivityConfig
import unnamed.getActivity
import unnamed.hide
import unnamed.setOnClick
import unnamed.show

class NotSupportStepTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), DefaultLifecycleObserver {
    private lateinit var mBinding: ViewNotSupportStepTipsBinding

    /**
     * Kept so onConfiurationChanged can call reshow on the settings dialog; stays null until
     * requireNotificationPermission takes the dialog branch.
     */
    private var mNotificationDialog: CommonBottomTipDialog? = null

    init {
        initView(context)
    }

    /**
     * The listeners need the activity to request the permission, so they are only wired when the
     * context resolves to an activity; otherwise the buttons do nothing.
     */
    private fun initClick(targetActivity: ComponentActivity) {
        mBinding.tvYesPermissionTip.setOnClick {
            // 立即查看，选择同意才算真正同意
            requirePermission(targetActivity, true)
        }
        mBinding.tvNoPermissionTip.setOnClick {
            // 再等等，选择了再等等就认为点了不同意，下次出现还是走这个流程
            val tip = isNoThanksTip()
            // The stored value has the form "<millis>_<count>". The first dismissal writes
            // "<now>_1"; later ones bump the count, so a stored "1700000000000_2" becomes
            // "<now>_3". A missing or unparseable count counts as 0 and becomes 1.
            if (tip == "") {
                setNoThanksTip("${System.currentTimeMillis()}_1")
            } else {
                val split = tip.split("_").filter { it.isNotBlank() }
                setNoThanksTip("${System.currentTimeMillis()}_${(split.getOrNull(1)?.toIntOrNull() ?: 0) + 1}")
            }
            hide()
        }
        mBinding.tvNotPromptTip.setOnClick {
            // 暂不完整功能，选择后不再出现该提示
            setNotPromptTip(true)
            hide()
        }
    }

    private fun initView(context: Context?) {
        if (context == null) return
        AppLogger.logInfo(TAG, "initView")
        // When no activity is found, the view is neither observed nor clickable, but the
        // visibility check below still runs.
        val targetActivity = context.getActivity()
        targetActivity?.apply {
            lifecycle.addObserver(this@NotSupportStepTipView)
        }
        // Inflated without a parent, then given full width and wrapped height before being added
        // to this layout.
        mBinding = ViewNotSupportStepTipsBinding.inflate(LayoutInflater.from(context))
        mBinding.layoutNotSupportStepTips.hide()
        mBinding.clPermissionTip.show()
        mBinding.root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(mBinding.root)
        targetActivity?.apply {
            initClick(this)
        }
        // The initial check sets the right visibility before the first onResume arrives.
        needShowNotificationView()
    }

    /**
     * Hidden below Android 13, when notifications are already enabled, or when "don't prompt" was
     * chosen; otherwise visibility depends on the stored "wait" record.
     */
    private fun needShowNotificationView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !HnNotificationUtil.isNotificationEnabled()) {
            if (isNotPromptTip()) {
                // 点击了不再提示
                hide()
                return
            }
            // 如果有点击暂不：7天、30天、120天后再提醒
            val tip = isNoThanksTip()
            if (tip == "") {
                // 最简单的显示逻辑
                show()
            } else {
                val split = tip.split("_").filter { it.isNotBlank() }
                // A missing or unparseable timestamp becomes 0, which gives a very large day
                // count, so the banner shows.
                val timeMills = split.getOrNull(0)?.toLongOrNull() ?: 0L
                val count = split.getOrNull(1)?.toIntOrNull() ?: 0
                // For example, a record stored 8 days ago gives 691,200,000 ms, which is 8 days;
                // with count 1 that is at least 7, so the banner shows.
                val days = calculateDaysDifference(System.currentTimeMillis(), timeMills)
                // A count of 0 from an unparseable record also falls into the 120-day case.
                val needDays = when (count) {
                    1 -> 7
                    2 -> 30
                    else -> 120
                }
                if (days >= needDays) {
                    show()
                } else {
                    hide()
                }
            }
        } else {
            hide()
        }
    }

    /**
     * Returns -1 unless timestamp1 is later, for example a stored time in the future, so the day
     * threshold is never met and the banner stays hidden. Integer division truncates: 6.9 days
     * gives 6.
     */
    fun calculateDaysDifference(timestamp1: Long, timestamp2: Long): Int {
        if (timestamp1 <= timestamp2) {
            return -1
        }
        val differenceInMilliseconds = abs(timestamp1 - timestamp2)

        // 计算毫秒数对应的天数
        val millisInOneDay = 24 * 60 * 60 * 1000
        val differenceInDays = differenceInMilliseconds / millisInOneDay

        return differenceInDays.toInt()
    }

    private fun requireNotificationPermission(targetActivity: ComponentActivity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || HnNotificationUtil.isNotificationEnabled()) {
            // 无需处理
            AppLogger.logInfo(TAG, "no need or already has")
            return
        }
        // shouldShowRequestPermissionRationale is false both before the first request and after a
        // permanent denial. The stored flag tells these apart, so only the second case gets the
        // settings dialog.
        if ((SpUtils.default.getBoolean(REQUESTED_PERMISSION_NOTIFICATION, false))
            && !targetActivity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
        ) {
            AppLogger.logInfo(TAG, "pop permission dialog")
            // 跳设置
            val notificationDesc =
                String.format(ResourceUtils.getString2(R.string.notification_permission_desc_v1))
            val btnLeft = ResourceUtils.getString2(R.string.no)
            val btnRight = ResourceUtils.getString2(R.string.go_to_set_btn)
            val notificationDialog = CommonBottomTipDialog(
                context = targetActivity,
                title = ResourceUtils.getString2(R.string.permission_apply),
                desc = notificationDesc,
                btnText = arrayOf(btnLeft, btnRight)
            )
            notificationDialog.show()
            notificationDialog.callback = AppDetailsSettingsAction(targetActivity)
            mNotificationDialog = notificationDialog
        } else {
            val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            val permissionHelper = PermissionHelper(*permissions)
            // The flag is stored whatever the outcome, so the next tap after a refusal can route
            // to the settings dialog.
            permissionHelper.callback = PermissionResultCallback { _, granted, _, denied ->
                if (granted.contains(Manifest.permission.POST_NOTIFICATIONS)) {
                    AppLogger.logInfo(TAG, "ACTIVITY_RECOGNITION granted")
                } else if (denied.contains(Manifest.permission.POST_NOTIFICATIONS)) {
                    // 拒绝时无需额外处理
                }
                // 记录已请求过一次通知权限
                SpUtils.putBoolean(SpUtils.default, REQUESTED_PERMISSION_NOTIFICATION, true)
            }
            // Requests are not started while the app is in the background; the flag is then left
            // unchanged.
            if (!AppStateUtils.isAppForeground()) {
                AppLogger.logInfo("PermissionUtils", "request--->app is background, don't request permission.")
                return
            }
            // Fresh collections, so this request starts with no leftover state in the helper.
            permissionHelper.permissions = LinkedHashSet()
            permissionHelper.permissionsRequest = ArrayList()
            permissionHelper.permissionsGranted = ArrayList()
            permissionHelper.permissionsDenied = ArrayList()
            permissionHelper.permissionsDeniedForever = ArrayList()
            val requestPermissions = ArrayList<String>()
            val deniedPermissions = ArrayList<String>()
            // 读取清单中声明的权限
            val packageName = d.a().packageName
            val packageManager = d.a().packageManager
            // If the package lookup fails, the list is empty and no permission counts as declared.
            val manifestPermissions: List<String> = try {
                val requestedPermissions =
                    packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
                if (requestedPermissions == null) emptyList() else requestedPermissions.asList()
            } catch (exception: PackageManager.NameNotFoundException) {
                AppLogger.logException(exception)
                emptyList()
            }
            // 权限组展开为具体权限，只保留清单中声明过的
            val permission = permissions[0]
            val groupPermissions: Array<String> = when (permission) {
                "LOCATION" -> PermissionGroups.LOCATION
                "SENSORS" -> PermissionGroups.SENSORS
                "STORAGE" -> PermissionGroups.STORAGE
                "SMS" -> PermissionGroups.SMS
                "PHONE" -> PermissionGroups.PHONE
                "ACTIVITY_RECOGNITION" -> PermissionGroups.ACTIVITY_RECOGNITION
                "CONTACTS" -> PermissionGroups.CONTACTS
                "CALENDAR" -> PermissionGroups.CALENDAR
                "MICROPHONE" -> PermissionGroups.MICROPHONE
                "CAMERA" -> PermissionGroups.CAMERA
                else -> arrayOf(permission)
            }
            var isInManifest = false
            for (groupPermission in groupPermissions) {
                if (manifestPermissions.contains(groupPermission)) {
                    requestPermissions.add(groupPermission)
                    isInManifest = true
                }
            }
            // When nothing from the expansion is declared in the manifest, the original name is
            // put in the denied list and nothing is requested.
            if (!isInManifest) {
                deniedPermissions.add(permission)
                AppLogger.logError("PermissionUtils", "U should add the permission of $permission in manifest.")
            }
            val requestAndDenied = Pair.create(requestPermissions, deniedPermissions)
            permissionHelper.permissions.addAll(requestAndDenied.first)
            permissionHelper.permissionsDenied.addAll(requestAndDenied.second)
            // Each declared permission is sorted by its current grant state into granted or still
            // to request.
            for (item in permissionHelper.permissions) {
                if (ContextCompat.checkSelfPermission(d.a(), item) == PackageManager.PERMISSION_GRANTED) {
                    permissionHelper.permissionsGranted.add(item)
                } else {
                    permissionHelper.permissionsRequest.add(item)
                }
            }
            // This path hands off to UtilsTransActivity and returns without calling the callback
            // here.
            if (permissionHelper.permissionsRequest.isNotEmpty()) {
                // 存在未授权的权限时，借助透明 Activity 发起请求
                AppLogger.logInfo("PermissionUtils", "startPermissionActivity")
                var topActivity: Activity? = null
                // Keeps the first activity that is neither finishing nor destroyed; if none
                // qualifies, no request is made.
                for (activity in e.g.c()) {
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                        topActivity = activity
                        break
                    }
                }
                if (topActivity != null) {
                    AppLogger.logInfo("PermissionUtils", "UtilsTransActivity start")
                    UtilsTransActivity.start(topActivity, TransActivityConfig(), TransActivityCallback.instance)
                    return
                }
                AppLogger.logInfo(
                    "PermissionUtils",
                    "PermissionActivityImpl.start--->app is background, don't request permission."
                )
                return
            }
            // Reached only when nothing is left to request. The callback is invoked once, with the
            // all-granted flag true when the denied list is empty, and then cleared so it cannot
            // fire again.
            val callback = permissionHelper.callback
            if (callback != null) {
                callback.onResult(
                    permissionHelper.permissionsDenied.isEmpty(),
                    permissionHelper.permissionsGranted,
                    permissionHelper.permissionsDeniedForever,
                    permissionHelper.permissionsDenied
                )
                permissionHelper.callback = null
            }
        }
    }


    /**
     * A null argument only registers the observer, which an androidx LifecycleRegistry ignores if
     * it is already added. Any non-null value, even false, starts the notification request.
     */
    fun requirePermission(targetActivity: ComponentActivity, requestNotificationPermission: Boolean? = null) {
        if (requestNotificationPermission == null) {
            AppLogger.logInfo(TAG, "addObserver")
            targetActivity.lifecycle.addObserver(this@NotSupportStepTipView)
        } else {
            requireNotificationPermission(targetActivity)
        }
    }



    /**
     * Re-checking here updates the banner after the user returns from settings or from the
     * permission prompt.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        AppLogger.logInfo(TAG, "onResume")
        needShowNotificationView()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        AppLogger.logInfo(TAG, "onPause")
    }

    fun onConfiurationChanged() {
        mNotificationDialog?.reshow()
    }

    /**
     * Returns the raw "<millis>_<count>" record, or an empty string when no record is stored.
     */
    fun isNoThanksTip(): String {
        return SpUtils.default.getString(NO_THANKS_TIP, "").toString()
    }

    fun setNoThanksTip(noTip: String) {
        SpUtils.putString(SpUtils.default, NO_THANKS_TIP, noTip)
    }

    fun isNotPromptTip(): Boolean {
        return SpUtils.default.getBoolean(NOT_PROMPT_TIP, false)
    }

    fun setNotPromptTip(notPrompt: Boolean) {
        SpUtils.putBoolean(SpUtils.default, NOT_PROMPT_TIP, notPrompt)
    }

    /**
     * Keys in the default SpUtils preferences, shared by every instance of this view.
     */
    companion object {
        private const val TAG = "NotSupportStepTipView"
        private const val NOT_PROMPT_TIP = "is_not_prompt_tip"
        private const val NO_THANKS_TIP = "no_thanks_tip"
        private const val REQUESTED_PERMISSION_NOTIFICATION = "requested_permission_notification"
    }
}
