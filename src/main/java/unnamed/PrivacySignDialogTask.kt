/*
 * Builds and shows a consent dialog for changed project terms. show() joins the change notices,
 * makes one sign record per changed agreement, and picks its title and closing text by type: 3 for
 * the user agreement, 4 for the privacy statement, and 2 for both. It attaches the agreement and
 * privacy URLs to the text through SdkHelper, then shows the dialog on the given activity or hands
 * the request to PrivacySignManager with the current activity. Agreeing submits the records and
 * declining finishes the current activity; both paths clear
 * PrivacySignManager.isPrivacyDialogShowing.
 */
package unnamed

import android.app.Activity
import android.text.SpannableStringBuilder
import androidx.appcompat.app.AppCompatActivity
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.dialog.CommonTitleAndBottomDialog
import com.dorbebex.research.module.mine.mainmodule.repository.network.request.UserSignSaveReq
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.ProjectSignQueryResp
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.noticeInfoItem
import java.util.MissingFormatArgumentException
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * title and subTitle are passed on unchanged when showing is handed off, and localDialog receives
 * the built dialog so the caller can reach it after show() returns.
 */
class PrivacySignDialogTask(private val resp:ProjectSignQueryResp, private val type:Int, private val projectId:String,
                            private val localDialog:Ref.ObjectRef<CommonTitleAndBottomDialog?>,
                            private val title:Int, private val activity:AppCompatActivity,private val subTitle:String,
                            @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>? = null) : suspend (CoroutineScope) -> Unit {
    /**
     * Lets the task be passed wherever a suspend (CoroutineScope) -> Unit block is expected; the
     * scope itself is not read.
     */
    override suspend fun invoke(scope: CoroutineScope) = show()

    suspend fun show()
    {
        // Each non-empty chgNotice is added with a trailing newline, so notices "A", null, "B"
        // give "A\nB\n"; a null or empty list leaves this empty.
        var updateInfo = ""
        val noticeInfoList: List<noticeInfoItem> = resp.noticeInfoList?: listOf()
        for (noticeInfoItem in noticeInfoList) {
            val chgNotice = noticeInfoItem.chgNotice?: ""
            if (chgNotice.isNotEmpty()) {
                updateInfo = updateInfo + chgNotice + "\n"
            }
        }

        // Each changed agreement yields one record, with a missing agrType or version defaulting
        // to 0. Its URL goes to agreeUrl for type 0 or to privacyUrl for type 1, so a later entry
        // of the same type overwrites an earlier URL.
        val signlist = mutableListOf<UserSignSaveReq.UserSignInfo>()
        var agreeUrl = ""
        var privacyUrl = ""

        for (userSignInfo in resp.getChgInfoList?: listOf()) {
            val info = UserSignSaveReq.UserSignInfo()
            info.agrType = userSignInfo.agrType?:0
            info.version = userSignInfo.version?:0L
            signlist.add(info)
            if (userSignInfo.type == 0) {
                agreeUrl = userSignInfo.agreementUrl?:""
            } else if (userSignInfo.type == 1) {
                privacyUrl = userSignInfo.agreementUrl?:""
            }
        }
        val context = GlobalContextProvider.getContext()
        // Type 2 formats the combined string with both names, type 3 uses only the agreement name,
        // and any other type uses the privacy name. A format-argument mismatch falls back to an
        // empty title instead of throwing.
        val privacy_and_agree_title =
            when (type) {
                2 -> {
                    try {
                        GlobalContextProvider.getContext().getString(
                            R.string.hn_rearch_privacy_contents,
                            TimeUtils.agreementName(projectId),
                            TimeUtils.privacyName(projectId)
                        )
                    } catch (e:MissingFormatArgumentException) {
                        AppLogger.logDebugMessage(e.message)
                        ""
                    }
                }
                3 -> {
                    TimeUtils.agreementName(projectId)
                }
                else -> {
                    TimeUtils.privacyName(projectId)
                }
            }


        // Opening sentence with the title filled in; on a format-argument mismatch it logs and
        // becomes empty, so the dialog still opens.
        val privacy_statement_update_content_start = try{
            GlobalContextProvider.getContext().getString(
                R.string.privacy_statement_update_content_start,
                privacy_and_agree_title
            )}catch (e:MissingFormatArgumentException){
            AppLogger.logDebugMessage(e.message)
            ""
        }
        // Type 3 nests the agreement name in the privacy end string and then in the agreement end
        // string. Type 4 uses the privacy name alone. Every other type nests the combined names
        // inside the combined end string.
        val privacy_statement_update_content_end =
            when (type) {
                3 -> {
                    ResourceUtil.getString(
                        R.string.user_agreement_update_content_end,ResourceUtil.getString(
                            R.string.privacy_statement_update_content_end,
                            TimeUtils.agreementName(projectId)))
                }
                4 -> {
                    try{

                        GlobalContextProvider.getContext().getString(
                            R.string.privacy_statement_update_content_end,TimeUtils.privacyName(projectId))
                    }catch (e:MissingFormatArgumentException){
                        AppLogger.logDebugMessage(e.message)
                        ""
                    }
                }
                else -> {
                    ResourceUtil.getString(
                        R.string.privacy_statement_and_user_agreement_update_content_end,ResourceUtil.getString(
                            R.string.privacy_statement_update_content_end,
                            ResourceUtil.getString(
                                R.string.hn_rearch_privacy_contents,
                                TimeUtils.agreementName(projectId),
                                TimeUtils.privacyName(projectId)
                            ),))
                }
            }

        val privacyLink = TimeUtils.privacyName(projectId)
        val agreefink = TimeUtils.agreementName(projectId)
        // Starts empty, is handed to appendTitledText, and then receives the built text. The
        // dialog reads it through setContentUnit.
        var agreeSpan = SpannableStringBuilder.valueOf("");


        // All three branches build the text the same way from the start, the end and the notices.
        // They differ only in which name and URL pairs are applied: the agreement for 3, the
        // privacy statement for 4, and both, privacy first, for any other type.
        if (type == 3) {

            val agreeText = SdkHelper.appendTitledText(
                privacy_statement_update_content_start,
                privacy_statement_update_content_end,
                updateInfo,
                agreeSpan
            )
            SdkHelper.applyLinkSpan(
                privacy_statement_update_content_end,
                agreefink,
                agreeText,
                agreeUrl,
                context
            )

            agreeSpan.append(agreeText)
        } else if (type == 4) {
            val agreeText = SdkHelper.appendTitledText(
                privacy_statement_update_content_start,
                privacy_statement_update_content_end,
                updateInfo,
                agreeSpan
            )
            SdkHelper.applyLinkSpan(
                privacy_statement_update_content_end,
                privacyLink,
                agreeText,
                privacyUrl,
                context
            )

            agreeSpan.append(agreeText)
        } else {
            val agreeText = SdkHelper.appendTitledText(
                privacy_statement_update_content_start,
                privacy_statement_update_content_end,
                updateInfo,
                agreeSpan
            )
            SdkHelper.applyLinkSpan(
                privacy_statement_update_content_end,
                privacyLink,
                agreeText,
                privacyUrl,
                context
            )
            SdkHelper.applyLinkSpan(
                privacy_statement_update_content_end,
                agreefink,
                agreeText,
                agreeUrl,
                context
            )

            agreeSpan.append(agreeText)

        }
        AppLogger.logInfo(TAG, "agreeSpan:$agreeSpan")

        val dialog = CommonTitleAndBottomDialog().apply {
            setTitle(this@PrivacySignDialogTask.title)
            setContentUnit { agreeSpan }
            setLeftBtnText(R.string.no)
            setRightBtnText(R.string.privacy_agree_tip)
            setButtonColors(intArrayOf(
                com.hihonor.uikit.hwresources.R.color.magic_functional_blue,
                com.hihonor.uikit.hwresources.R.color.magic_text_primary_inverse
            ))
            setButtonTypes(intArrayOf(1, 2))
            // Outside taps do not close the dialog, so it ends through one of its two buttons.
            setTouchOutsideDismiss(false)
            this.setConnectHintDialogStyle()
            // Declining signs nothing, clears the showing flag, and finishes whichever activity
            // GlobalContextProvider holds, which may not be the activity given to this task.
            setLeftBtnClick {
                AppLogger.logInfo(TAG, "onFail:exitApp:Do not agree to the Privacy Agreement")
                PrivacySignManager.isPrivacyDialogShowing.set(false)
                val activity: Activity? = GlobalContextProvider.activityRef?.get()
                activity?.finish()
            }
            // Agreeing submits the collected records; an exception is logged rather than rethrown,
            // and finally clears the showing flag either way.
            setRightBtnClick {
                try {
                    AppLogger.logInfo(TAG, "onSuccess")

                    PrivacySignManager.handleProjectSign(signlist)
                } catch (e: Exception) {
                    AppLogger.logThrowable(e)
                } finally {
                    PrivacySignManager.isPrivacyDialogShowing.set(false)
                }
            }

            // After a configuration change the fragment is dismissed and shown again on this
            // task's activity; any exception is logged.
            this.setConfigurationChangedListener { dialogFragment ->
                try {
                    AppLogger.logInfo(
                        TAG,
                        "setConfigurationChangedListener showUpdateProjectDialog"
                    )
                    dialogFragment.dismiss()
                    dialogFragment.show(this@PrivacySignDialogTask.activity.supportFragmentManager, "")
                } catch (e: Exception) {
                    AppLogger.logException(TAG, e)
                }
            }

        }
        // Shows only while the given activity is alive. Otherwise the whole request goes to
        // PrivacySignManager.showProjectUpdateDialog with the current activity, but only if it is
        // an AppCompatActivity; with no current activity nothing happens.
        if (!activity.isFinishing && !activity.isDestroyed) {
            AppLogger.logInfo(TAG, "showUpdateProjectDialog show")
            dialog.show(activity.supportFragmentManager, "")
        } else {
            val activity1 = GlobalContextProvider.activityRef?.get()
            if (activity1 != null) {
                AppLogger.logInfo(TAG, "showUpdateProjectDialog nextshow")
                if (activity1 !is AppCompatActivity) {
                    AppLogger.logInfo(TAG, "activity let !is AppCompatActivity")
                } else {

                    PrivacySignManager.showProjectUpdateDialog(activity1, title, subTitle, type, resp, projectId)
                }
            }
        }
        // Assigned after both branches, so localDialog gets the dialog even when it was not shown
        // here.
        localDialog.element = dialog
    }

    companion object {
        private const val TAG = "PrivacySignManager"
    }

}
