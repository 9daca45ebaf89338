package unnamed

/**
 * Lays out a DownloadTipsDialog's buttons once their text is measured. The other kinds of
 * the merged runnable were library lambdas (ContentLoadingProgressBar, Room's query interceptor
 * and auto-closer, ExoPlayer's control view), now the libraries' own.
 */
class BottomTipDialogButtonLayoutRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val dialog = target as DownloadTipsDialog
                // If either button's text is ellipsized, the buttons are stacked vertically.
                // Otherwise the three-child layout is used.
                if (dialog.binding.tvCancel.isButtonTextEllipsized(dialog.binding.llCancelAndSave) ||
                    dialog.binding.tvSave.isButtonTextEllipsized(dialog.binding.llCancelAndSave)
                ) {
                    dialog.binding.llCancelAndSave.stackTwoChildrenVertically()
                } else {
                    dialog.binding.llCancelAndSave.arrangeThreeChildren()
                }
            }
        }
    }
}
