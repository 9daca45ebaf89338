/*
 * Coordinates privacy-agreement signing: it checks region support, queries the user's sign state
 * after login, asks the server whether a project's agreement changed, and builds update dialogs
 * whose buttons lead to signing or exiting the app. Network calls and agreement-text loading run
 * on IO in fresh coroutine scopes, and their Deferred results are awaited on Main, where the
 * dialogs are built and shown. Two pieces of shared mutable state steer the flow:
 * firstPrivacyAgreed, which checkShowSignDialog consumes once and resetFirstPrivacyAgreed clears,
 * and isPrivacyDialogShowing, which stops a second project dialog from opening. The signing work
 * itself runs in task blocks launched in logging scopes, and handleSign is also what
 * PrivacyDialogCallback calls when the user agrees.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.dialog.CommonTitleAndBottomDialog
import com.dorbebex.research.module.mine.mainmodule.repository.network.request.ProjectSignQueryReq
import com.dorbebex.research.module.mine.mainmodule.repository.network.request.UserSignSaveReq
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.ProjectSignQueryResp
import java.util.Locale
import java.util.MissingFormatArgumentException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.AgreementCache.PrivacyHelper

object PrivacySignManager {
    val signHandler = PrivacyDispatcher()
    /**
     * replay = 1 means a collector that subscribes late still receives the most recent status map.
     */
    val signStatusMutable = MutableSharedFlow<ConcurrentHashMap<Int, List<Int>>>(replay = 1)
    /**
     * Read-only view for collectors; new values can only be emitted through signStatusMutable.
     */
    val signStatusFlow = signStatusMutable.asSharedFlow()
    /**
     * While true, the next checkShowSignDialog call signs directly (if logged in) instead of
     * asking for a dialog, then clears this flag.
     */
    var firstPrivacyAgreed = false

    var signJob: Job? = null

    /**
     * Set just before a project update dialog opens; handleProjectPrivacyUpdate returns early
     * while it is true.
     */
    val isPrivacyDialogShowing = AtomicBoolean(false)

    /**
     * The result depends only on the region being known; supportState and serviceState() appear
     * only in the log line.
     */
    fun isSignSupported() : Boolean {
        AppLogger.logInfo("PrivacySignManager", "checkSupportService:${AppContextHolder.supportState},${AppContextHolder.region},${AppContextHolder.serviceState()}")
        val regionSupport = AppContextHolder.region != Region.UNKNOWN
        AppLogger.logInfo("PrivacySignManager", "checkSupportService:$regionSupport")
        return regionSupport
    }

    fun onLoginSuccess(activity: Activity) {
        AppLogger.logInfo("PrivacySignManager", "When Account loginSuccess, call uerQuery()")
        // In an unsupported region the not-available dialog is shown on the given activity and no
        // query is made.
        if (isSignSupported()) {
            CoroutineScope(Dispatchers.IO).launch {
                // A missing user id becomes an empty string through orEmpty, so the query still
                // runs.
                queryUserSignInfo(HnAccountManager.accountModelUserId.orEmpty())
            }
        } else {
            DialogBuilder.showNotAvailableDialog(activity)
        }
    }

    private suspend fun queryUserSignInfo(queryParam: String) {
        // launch returns at once, so this suspend function does not wait for QueryUserSignInfoTask
        // to finish.
        LogHelper.createScope("PrivacySignManager", "queryUserSignInfo").launch(block = QueryUserSignInfoTask(queryParam, null, null))
    }

    fun handleProjectPrivacyUpdate(projectId: String?) {
        // A null or empty id is logged and stops here, before any network request.
        if (projectId.isNullOrEmpty()) {
            AppLogger.logInfo("PrivacySignManager", "projectId is nullorempty")
            return
        }
        // The request runs on IO, and its Deferred is awaited in the Main coroutine below, so all
        // dialog and view work stays on the main thread.
        val projectSignInfoAsync = CoroutineScope(Dispatchers.IO).async {
            val locale = Locale.getDefault()
            val language = locale.language
            val region = locale.country
            var script = locale.script
            // Only the language part of the tag survives the split below. For example, zh-Hans-CN
            // gives tag "zh-Hans" and location "zh-CN", and en_US gives "en-US".
            val tag =
                if (script.isNullOrEmpty()) language else language + "-" + locale.script
            val location = "${tag?.split("-")?.first()}-${region}"
            val messageCenterApiService = ApiServiceRegistry.getOrCreateApi(MineApiService::class.java)

            // Any result other than Success yields null, which the Main coroutine treats as
            // nothing to show.
            when (val result = messageCenterApiService.queryProjectSignUpdate(
                ProjectSignQueryReq(projectId, location)
            )) {
                is SuspendApiResult.Success -> result.data as ProjectSignQueryResp?
                else -> null
            }
        }

        CoroutineScope(Dispatchers.Main).launch {
            val projectSignInfo = projectSignInfoAsync.await()
            if (projectSignInfo == null) {
                return@launch
            }
            // If a dialog is already flagged as showing, no second one is stacked on top.
            if (isPrivacyDialogShowing.get()) {
                AppLogger.logInfo("PrivacySignManager", "handleProjectPrivacyUpdate is show")
                return@launch
            }
            // A missing status becomes 0, which falls to the else branch and is only logged.
            val singStatus = projectSignInfo.signInfoStatus ?: 0
            // A null reference or a cleared one gives null, which fails the AppCompatActivity
            // check and ends the coroutine.
            val activity = AppContextHolder.currentActivityRef?.get() as Activity?
            if (activity !is AppCompatActivity) {
                AppLogger.logInfo("PrivacySignManager", "activity !is AppCompatActivity")
                return@launch
            }
            // Statuses 2, 3 and 4 each set the showing flag and open the dialog with the status as
            // dialogType, using the same title and an empty subtitle.
            when (singStatus) {
                2 -> {
                    isPrivacyDialogShowing.set(true)
                    showProjectUpdateDialog(activity as AppCompatActivity, com.dorbebex.research.R.string.PrivacyUpdateTitle, "", 2, projectSignInfo, projectId)
                }
                3 -> {
                    isPrivacyDialogShowing.set(true)
                    showProjectUpdateDialog(activity as AppCompatActivity, com.dorbebex.research.R.string.PrivacyUpdateTitle, "", 3, projectSignInfo, projectId)
                }
                4 -> {
                    isPrivacyDialogShowing.set(true)
                    showProjectUpdateDialog(activity as AppCompatActivity, com.dorbebex.research.R.string.PrivacyUpdateTitle, "", 4, projectSignInfo, projectId)
                }
                else -> {
                    AppLogger.logInfo("PrivacySignManager", "handleProjectPrivacyUpdate:signInfoStatus:$singStatus")
                }
            }
        }
    }

    fun showProjectUpdateDialog(
        activity: AppCompatActivity,
        title: Int,
        subTitle: String,
        dialogType: Int,
        projectSignInfo: ProjectSignQueryResp,
        projectId: String
    ) {
        try {
            // The holder is passed into PrivacySignDialogTask, which runs later on Main.
            val localDialog = Ref.ObjectRef<CommonTitleAndBottomDialog?>()
            CoroutineScope(Dispatchers.Main).launch(
                block = PrivacySignDialogTask(projectSignInfo, dialogType, projectId, localDialog, title, activity, subTitle, null)
            )
            localDialog.element ?: CommonTitleAndBottomDialog()
        } catch (e: Exception) {
            // If launching the dialog task throws, the error is logged and the host activity is
            // finished.
            AppLogger.logThrowable(e)
            activity.finish()
            CommonTitleAndBottomDialog()
        }
    }

    fun resetFirstPrivacyAgreed(reason: String) {
        AppLogger.logInfo("PrivacySignManager", "reset firstPrivacyAgreed flag, When $reason")
        // After this, checkShowSignDialog returns true again until the flag is set elsewhere.
        firstPrivacyAgreed = false
    }

    /**
     * 通知已注册的监听者隐私签署状态
     */
    fun notifyPrivacySignStatus() {
        AppLogger.logInfo("PrivacySignManager","notifyPrivacySignStatus:true");
        // Each observer is nullable, so an unregistered one is skipped and the rest are still
        // notified.
        ChildDialogHolder.signObserver?.notifyPrivacySigned()
        ChildDialogHolder.statusObserver?.notifyPrivacySigned()
        ChildDialogHolder.dialogObserver?.notifyPrivacySignStatus()
        ChildDialogHolder.pageObserver?.notifyPrivacySignStatus()
    }

    /**
     * 加载协议文本
     */
    private suspend fun loadAgreementText(dType : Int): String {
        // Type 3 loads only the privacy agreement and type 4 only the user agreement, with a null
        // result turned into an empty string. Any other type joins both.
        return when (dType) {
            3 -> PrivacyHelper.getPrivacyAgreement(AgreementCache.getAgreement("PRIVACY_AGR")).orEmpty()
            4 -> PrivacyHelper.getPrivacyAgreement(AgreementCache.getAgreement("USER_AGR")).orEmpty()
            else -> {
                val privacyAgreement = AgreementCache.getAgreement("PRIVACY_AGR")
                val userAgreement = AgreementCache.getAgreement("USER_AGR")
                val privacyInfo = PrivacyHelper.getPrivacyAgreement(privacyAgreement)
                val userInfo = PrivacyHelper.getPrivacyAgreement(userAgreement)

                // Example: with both texts present the result is "P\nU"; with only the user text
                // it is "\nU", with a leading newline; with neither it is "".
                buildString {
                    if (!privacyInfo.isNullOrEmpty()) append(privacyInfo)
                    if (!userInfo.isNullOrEmpty()) {
                        append("\n")
                        append(userInfo)
                    }
                }
            }
        }
    }

    fun checkShowSignDialog(agrTypes : List<Int>): Boolean {
        AppContextHolder.serviceState()
        AppLogger.logInfo("PrivacySignManager", "checkShowSignDialog:$firstPrivacyAgreed")

        // When the first agreement was already accepted, signing happens at once if logged in, and
        // false means no dialog is needed. The flag is cleared either way, so this shortcut
        // applies only once; otherwise true tells the caller to show the dialog.
        if (firstPrivacyAgreed) {
            if (HnAccountManager.isLogin) {
                handleSign(agrTypes)
            }
            firstPrivacyAgreed = false
            return false
        }
        return true
    }

    fun showUpdateDialog(
        activity: Activity,
        title : String,
        subTitle : String,
        dialogType : Int,
        agrTypes : List<Int>
    ): Dialog {
        //防御性编程
        try {
            // Assigned inside the Main coroutine below, after the agreement text has loaded.
            var mCommonPrivacyDialog: ActionBarBinding? = null

            // 启动异步加载协议文本的协程
            CoroutineScope(Dispatchers.IO).async {
                // 异步加载协议内容（IO线程执行）
                loadAgreementText(dialogType)
            }.apply {
                // 在Main线程等待内容加载完成并初始化UI
                CoroutineScope(Dispatchers.Main).launch {
                    // Suspends the Main coroutine until the IO load finishes; the text becomes the
                    // dialog body.
                    val infoSecondPrivacy = await()
                    val context = AppContextHolder.getContext()

                    // 动态生成对话框内容
                    val addtext = when (dialogType) {
                        // Type 4 names only the user agreement, type 5 formats both names into one
                        // string, and every other type names the privacy statement.
                        4 -> TimeUtils.getUserAgreementName()
                        // copyOf(2) passes exactly two format arguments; a template that needs
                        // more throws MissingFormatArgumentException, which is logged and yields
                        // "".
                        5 -> arrayOf(TimeUtils.getUserAgreementName(), TimeUtils.getPrivacyStatementName()).let {
                            try {
                                AppContextHolder.getContext().getString(
                                    R.string.hn_rearch_privacy_contents,
                                    *it.copyOf(2)
                                )
                            } catch (e: MissingFormatArgumentException) {
                                AppLogger.logDebugMessage(e.message)
                                ""
                            }
                        }
                        else -> TimeUtils.getPrivacyStatementName()
                    }.toString()
                    // The opening sentence is built from addtext; a formatting failure leaves it
                    // as "".
                    val fullText = arrayOf(addtext).let {
                        try {
                            AppContextHolder.getContext().getString(
                                R.string.privacy_statement_update_content_start,
                                *it.copyOf(1)
                            )
                        } catch (e: MissingFormatArgumentException) {
                            AppLogger.logDebugMessage(e.message)
                            ""
                        }
                    }

                    // The closing text nests templates: type 3 formats the privacy name into the
                    // end template, type 4 puts the user name into that template and the result
                    // into the user-agreement end template, and any other type formats both names,
                    // then the privacy end, then the combined end template.
                    val contentEndCn = when (dialogType) {
                        3 -> arrayOf(TimeUtils.getPrivacyStatementName()).let {
                            try {
                                AppContextHolder.getContext().getString(
                                    R.string.privacy_statement_update_content_end,
                                    *it.copyOf(1)
                                )
                            } catch (e: MissingFormatArgumentException) {
                                AppLogger.logDebugMessage(e.message)
                                ""
                            }
                        }
                        4 -> {
                            val returnValue = TimeUtils.getUserAgreementName().toString()
                            val privacyContent = ResourceUtils.getString2(R.string.privacy_statement_update_content_end, returnValue)
                            ResourceUtils.getString2(R.string.user_agreement_update_content_end, privacyContent)
                        }
                        else -> {
                            val privacyReference = ResourceUtils.getString2(R.string.hn_rearch_privacy_contents, TimeUtils.getUserAgreementName(), TimeUtils.getPrivacyStatementName())
                            val privacyNotice = ResourceUtils.getString2(R.string.privacy_statement_update_content_end, privacyReference)
                            ResourceUtils.getString2(R.string.privacy_statement_and_user_agreement_update_content_end, privacyNotice)
                        }
                    }.toString()
                    val contentEnd = contentEndCn.toString()

                    // Both values are passed to applyPrivacyLink together with contentEnd and an
                    // AgreementType.
                    val actualPrivacyUrl = TimeUtils.getPrivacyStatementName().toString()
                    val userAgrUrl = TimeUtils.getUserAgreementName().toString()
                    val spanableText = SpannableStringBuilder.valueOf("")
                    // Type 4 links only the user agreement, type 3 only the privacy agreement, and
                    // every other type links both; each branch appends the linked text to
                    // spanableText.
                    if (dialogType == 4) {
                        SdkHelper.appendTitledText(fullText, contentEnd, infoSecondPrivacy, spanableText).apply {
                            SdkHelper.applyPrivacyLink(
                                contentEnd.toString(),
                                userAgrUrl,
                                this,
                                AgreementType.USER_AGREEMENT,
                                context
                            )
                            spanableText.append(this)
                        }
                    }else if (dialogType == 3) {
                        SdkHelper.appendTitledText(fullText, contentEnd, infoSecondPrivacy, spanableText).apply {
                            SdkHelper.applyPrivacyLink(
                                contentEnd.toString(),
                                actualPrivacyUrl,
                                this,
                                AgreementType.PRIVACY_AGREEMENT,
                                context
                            )
                            spanableText.append(this)
                        }
                    } else {
                        SdkHelper.appendTitledText(fullText, contentEnd, infoSecondPrivacy, spanableText).apply {
                            SdkHelper.applyPrivacyLink(
                                contentEnd.toString(),
                                actualPrivacyUrl,
                                this,
                                AgreementType.PRIVACY_AGREEMENT,
                                context
                            )
                            SdkHelper.applyPrivacyLink(
                                contentEnd.toString(),
                                userAgrUrl,
                                this,
                                AgreementType.USER_AGREEMENT,
                                context
                            )
                            spanableText.append(this)
                        }
                    }

                    // 在对话框中显示
                    mCommonPrivacyDialog = ActionBarBinding(
                        activity,
                        title.toString(),
                        subTitle.toString(),
                        intArrayOf(
                            com.hihonor.uikit.hwresources.R.color.magic_functional_blue,
                            com.hihonor.uikit.hwresources.R.color.magic_text_primary_inverse
                        ),
                        *arrayOf( // 统一管理按钮文本
                            activity.getString(R.string.no),
                            activity.getString(R.string.privacy_agree_tip)
                        ),
                    ).apply {
                        // Agreeing signs agrTypes through handleSign, and refusing exits the app.
                        resultListener = PrivacyDialogCallback(agrTypes) // 传递协议类型
                    }
                    mCommonPrivacyDialog?.binding?.tvContent?.setTextColor(activity.getColor(R.color.color_e6000000))
                    mCommonPrivacyDialog?.binding?.tvDesc?.setTextColor(activity.getColor(R.color.color_e6000000))
                    // tvContent is hidden, so the linked text in tvDesc is the only body shown.
                    mCommonPrivacyDialog?.binding?.tvContent?.visibility = View.GONE
                    mCommonPrivacyDialog?.binding?.tvDesc?.visibility = View.VISIBLE
                    // 监听布局是否确定后
                    mCommonPrivacyDialog?.binding?.root?.let { root ->
                        root.addOnLayoutChangeListener(DialogHeightAdjuster(root, 0.8f, null))
                    }
                    mCommonPrivacyDialog?.binding?.tvDesc?.text = spanableText
                    mCommonPrivacyDialog?.binding?.tvDesc?.highlightColor = activity.getColor(R.color.transp)
                    // LinkMovementMethod is needed for the clickable spans added by
                    // applyPrivacyLink to respond to taps.
                    mCommonPrivacyDialog?.binding?.tvDesc?.movementMethod = LinkMovementMethod.getInstance()
                    val view = mCommonPrivacyDialog?.binding?.layoutScrollview
                    // The scrollbar is decided once, after the first layout of the scroll view.
                    view?.let { view ->
                        view.viewTreeObserver?.addOnGlobalLayoutListener(ScrollBarLayoutListener(view))
                    }
                    // If the activity ended while the text loaded, the whole method runs again on
                    // the current activity, reloading the text. If there is no current activity,
                    // nothing is shown.
                    if (activity.isFinishing || activity.isDestroyed) {
                        (AppContextHolder.currentActivityRef?.get() as Activity?)?.let { activitynext ->
                            AppLogger.logInfo("PrivacySignManager", "showUpdateDialog nextshow")
                            showUpdateDialog(activitynext, title, subTitle, dialogType, agrTypes)
                        }
                    } else {
                        AppLogger.logInfo("PrivacySignManager", "showUpdateDialog show")
                        mCommonPrivacyDialog?.show()
                    }
                }
            }
            return mCommonPrivacyDialog ?: Dialog(activity)
        } catch (e: Exception) {
            // On any exception the error is logged, the activity is finished and a blank Dialog is
            // returned.
            AppLogger.logThrowable(e)
            activity.finish()
            return Dialog(activity)
        }
    }

    fun handleSign(agrTypes: List<Int>) {
        // Launches SignHandleTask in a logging scope and returns at once, without waiting for the
        // signing result.
        LogHelper.createScope("PrivacySignManager", "signHandle:").launch(block = SignHandleTask(agrTypes, null, null))
    }

    /**
     * 项目签署处理函数
     */
    fun handleProjectSign(agrTypes : List<UserSignSaveReq.UserSignInfo>) {
        // Works like handleSign, but passes per-project sign entries to ProjectSignHandleTask.
        LogHelper.createScope("PrivacySignManager", "signProjectHandle:").launch(block = ProjectSignHandleTask(agrTypes, null, null))
    }
}
