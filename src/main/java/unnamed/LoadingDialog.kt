/*
 * Shows a loading dialog through companion functions that share static state, all synchronized on
 * the companion. showWithMessage cancels any pending delayed dismissal, closes the current dialog,
 * shows a new one and records when it appeared. dismissLoading closes the dialog at once or, when
 * not immediate, holds it until delayTime has passed since that moment.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.DialogLoadingBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Touching outside never dismisses the dialog; cancelable governs only the back key.
 */
class LoadingDialog(
    context: Context,
    message: String?,
    cancelable: Boolean,
    private val onDismissCallback: (() -> Unit)?
) : Dialog(context, R.style.BaseDialog) {

    init {
        val binding = DialogLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(false)
        if (!TextUtils.isEmpty(message)) {
            binding.tvMessage.text = message
        }
    }

    /**
     * The callback runs after the base handling, so it fires on every back press, even when the
     * dialog is not cancelable and stays open.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        onDismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            with(WindowHelper) { window.applyWindowLayout() }
        }
    }

    companion object {
        private var dismissJob: Job? = null
        /**
         * Stays 0 until the first show, so a dismissal before any show is treated as expired.
         */
        private var lastShowTime = 0L
        private var currentDialog: LoadingDialog? = null

        @Synchronized
        fun dismissLoading(
            immediate: Boolean = true,
            delayTime: Long = 1000L,
            callback: (() -> Unit)? = null
        ) {
            // Example: with the dialog shown at 10000 ms and delayTime 1000, a call at 10400 is
            // not expired and schedules a dismissal 600 ms later. A call at 11500 dismisses at
            // once.
            val timeExpired = System.currentTimeMillis() > (lastShowTime + delayTime)
            try {
                if (immediate || timeExpired) {
                    try {
                        currentDialog?.let { dialog ->
                            if (dialog.isShowing) {
                                dialog.dismiss()
                                // The callback runs only when a showing dialog was actually
                                // dismissed.
                                callback?.invoke()
                            }
                        }
                    } catch (e: Exception) {
                        try {
                            AppLogger.logWarn("", "LoadingDialog dismiss error: ${AppLogger.describeError(e)}")
                        } catch (ignored: Exception) {
                            AppLogger.logDebug("LoadingDialog", "dismissLoading  Exception:${AppLogger.describeError(ignored)}")
                        }
                    }
                } else {
                    try {
                        // Wait out the rest of the minimum display time, then dismiss.
                        dismissJob = CoroutineScope(Dispatchers.Main).launch {
                            val remaining = (lastShowTime + delayTime) - System.currentTimeMillis()
                            delay(remaining)
                            dismissLoading(immediate = true, delayTime, callback)
                        }
                    } catch (e: Exception) {
                        AppLogger.logDebug("LoadingDialog", "dismissLoading  Exception:${AppLogger.describeError(e)}")
                    }
                }
            } finally {
                // On the delayed path currentDialog is kept so the scheduled call can still find
                // it.
                if (immediate || timeExpired) {
                    currentDialog = null
                }
            }
        }

        @Synchronized
        fun show(context: Context) {
            showWithMessage(context, null, false, null)
        }

        @Synchronized
        fun showWithMessage(context: Context, message: String?, cancelable: Boolean, callback: (() -> Unit)?) {
            val activity = context as? Activity
            // Non-Activity contexts always pass; a finishing or destroyed Activity makes the call
            // do nothing.
            if (activity == null || (!activity.isFinishing && !activity.isDestroyed)) {
                // Cancelling first stops an earlier delayed dismissal from closing the dialog
                // about to be shown.
                dismissJob?.cancel()
                dismissJob = null
                dismissLoading(immediate = true, delayTime = 1000L, callback = null)
                try {
                    currentDialog = LoadingDialog(context, message, cancelable, callback).apply {
                        setOnDismissListener(LoadingDialogDismissListener())
                    }
                    currentDialog!!.show()
                    lastShowTime = System.currentTimeMillis()
                } catch (e: Exception) {
                    AppLogger.logDebug("LoadingDialog", "showLoading  Exception:${AppLogger.describeError(e)}")
                }
            }
        }

        @Synchronized
        fun showUpgradeChecking(context: Context) {
            showWithMessage(context, context.getString(R.string.upgrade_checking), false, null)
        }
    }
}
