package unnamed

/**
 * Lays out a CommonBottomTipDialog's buttons once their text is measured; a target of another
 * type throws ClassCastException. The other kinds of the merged runnable were library lambdas
 * (CameraX, Room, the search view), now the libraries' own, and the support and member-card
 * activities' tasks, now beside them (SupportAuthVerifyRunnable, a lambda).
 */
class ActionRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                // 其余情况：CommonBottomTipDialog 保存/取消按钮的布局检测
                val t = target as CommonBottomTipDialog
                // If either button's text is ellipsized, the buttons are stacked vertically.
                // Otherwise the three-child layout is used.
                if (t.getBinding().tvCancel.isButtonTextEllipsized(t.getBinding().llCancelAndSave) || t.getBinding().tvSave.isButtonTextEllipsized(t.getBinding().llCancelAndSave)){
                    t.getBinding().llCancelAndSave.stackTwoChildrenVertically()
                } else {
                    t.getBinding().llCancelAndSave.arrangeThreeChildren()
                }
            }
        }
    }
}
