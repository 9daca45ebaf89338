/*
 * Clickable span in the privacy prompt text. It passes cached agreement content as the URL of the
 * simple web page route, opens the business-settings route for preferences, or shows a
 * permission-usage dialog, and it draws in the accent color without underline. The dialog lives in
 * a field so that a repeat click while it is visible does nothing. The current activity, if it
 * implements ShowStateListener, is told when the dialog opens and again when either dialog
 * callback fires.
 */
package unnamed

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.dorbebex.research.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * 隐私弹窗文字中可点击的文字
 */
@NBSInstrumented
class PrivacyClickableSpan(val type: AgreementType) : ClickableSpan() {
    /**
     * Reassigned on every showPermissionDialog call that gets past the visibility check.
     */
    private var dialog: ScrollTipDialog? = null

    override fun onClick(widget: View) {
        AppLogger.logInfo("PrivacyClick", "click $type")
        // Any other AgreementType only produces the log line above.
        when (type) {
            AgreementType.USER_AGREEMENT -> {
                openWebPage(AgreementCache.getAgreement("USER_AGR").getAgreementContent())
            }

            AgreementType.PRIVACY_POLICY -> {
                openWebPage(AgreementCache.getAgreement("PRIVACY_AGR").getAgreementContent())
            }

            AgreementType.PREFERENCES -> {
                val postcard = RouteNavigator.navigate("/mine/activity_setting_expand_business")
                postcard.extras.putInt("expand_business_from", 1)
                postcard.navigation(null, null)
            }

            AgreementType.PERMISSION -> {
                // 点击权限申请使用说明
                showPermissionDialog()
            }

            else -> {
            }
        }
    }

    private fun openWebPage(webUrl: String) {
        val postcard = RouteNavigator.navigate("/web_module/web_simple_activity")
        postcard.extras.putString("key_web_url", webUrl)
        postcard.extras.putString("key_web_title", "no")
        postcard.navigation(null, null)
    }

    fun showPermissionDialog() {
        // A repeat tap while the dialog is open only logs, so no second dialog is stacked.
        if (dialog?.isShowing == true) {
            AppLogger.logInfo("PrivacyClick", "PermissionDialog is showing")
            return
        }
        // Without a current activity the field becomes null and the apply block below is skipped,
        // so nothing is shown.
        dialog = AppContextHolder.currentActivity?.get()?.let { activity ->
            val title = ResourceUtils.getString(R.string.permission_usage_instructions)
            // Twelve strings laid out, going by their resource names, as permission/description
            // pairs.
            val rightInfos = arrayOf(
                AppStrings.getString(R.string.permission_location_v1),
                AppStrings.getString(R.string.privacy_first_v3_per2_for_china),
                AppStrings.getString(R.string.permission_camera_v1),
                AppStrings.getString(R.string.permission_camera_desc_v2_for_china),
                AppStrings.getString(R.string.permission_storage_v1),
                AppStrings.getString(R.string.permission_storage_desc_for_china),
                AppStrings.getString(R.string.notification_permission),
                AppStrings.getString(R.string.notification_permission_desc_v1),
                AppStrings.getString(R.string.install_packages_permission),
                AppStrings.getString(R.string.install_packages_permission_desc),
                AppStrings.getString(R.string.get_accounts_permission),
                AppStrings.getString(R.string.get_accounts_permission_desc),
            )
            // The three undo steps fill the placeholders of the sub-tip string.
            val subTitle = AppStrings.getString(
                R.string.permission_usage_instructions_sub_tip,
                *arrayOf(
                    AppStrings.getString(R.string.permission_usage_instructions_undo_steps1),
                    AppStrings.getString(R.string.permission_usage_instructions_undo_steps2),
                    AppStrings.getString(R.string.permission_usage_instructions_undo_steps3)
                )
            )
            // The single button's text is uppercased with Kotlin's locale-invariant uppercase.
            val btnText = arrayOf(ResourceUtils.getString(R.string.Know).uppercase())
            ScrollTipDialog(activity, title, subTitle, rightInfos, btnText)
        }
        dialog?.apply {
            try {
                // The ratio is 1 on large screens and 0.8 otherwise. The adjuster gets it as a
                // layout-change listener on the dialog root, so it runs on each relayout.
                var heightRatio = if (DeviceUtils.isLargeScreen()) 1F else 0.8F
                mBinding.root.addOnLayoutChangeListener(
                    DialogHeightAdjuster(
                        mBinding.root,
                        heightRatio,
                        window
                    )
                )
                show()
                // The activity is looked up again after show(). The dismiss listener keeps this
                // same reference, so the later false goes to the activity that received true.
                val activity = AppContextHolder.currentActivity?.get()
                val isShow = activity is ShowStateListener
                if (isShow) (activity as ShowStateListener).isShow(true)
                listener = PermissionDialogDismissListener(activity)
            } catch (e: Exception) {
                AppLogger.logException("PrivacyClick", e)
            }
        }
    }


    /**
     * Keeps the default link paint, then recolors it to magic_accent and removes the underline and
     * shadow.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(AppContextHolder.getContext(),R.color.magic_accent)
        ds.isUnderlineText = false
        ds.clearShadowLayer()
    }

    interface ShowStateListener {
        fun isShow(isShowing: Boolean)
    }

    /**
     * Holds the activity captured when the dialog opened.
     */
    private class PermissionDialogDismissListener(private val activity: Activity?) :
        ScrollTipDialog.ResultCallback {
        override fun onSuccess() {
            val isShow = activity is ShowStateListener
            if (isShow) (activity as ShowStateListener).isShow(false)
        }

        // The notes' only button ("Know") reports through onFail: it closes the notes as well.
        override fun onFail() = onSuccess()
    }
}
