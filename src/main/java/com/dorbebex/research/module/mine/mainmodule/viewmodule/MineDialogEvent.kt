/*
 * Closed set of dialog and loading events. Every variant except ShowChinaDialog carries a message
 * that defaults to empty, and ShowChinaDialog, Success and DismissLoading carry an integer
 * actionType.
 */
package com.dorbebex.research.module.mine.mainmodule.viewmodule

/**
 * Because the class is sealed, a when over these events can be exhaustive without an else branch.
 */
sealed class MineDialogEvent {
    data class ShowOverseaDialog(val msg: String = "") : MineDialogEvent()
    data class DismissChinaDialog(val msg: String = "") : MineDialogEvent()
    data class ShowChinaDialog(val actionType: Int) : MineDialogEvent()
    data class Success(val actionType: Int, val msg: String = "") : MineDialogEvent()
    data class Failure(val msg: String = "") : MineDialogEvent()
    data class NotNetworkAvailable(val msg: String = "") : MineDialogEvent()
    data class ShowLoading(val msg: String = "") : MineDialogEvent()
    data class DismissLoading(val actionType: Int, val msg: String = "") : MineDialogEvent()
}
