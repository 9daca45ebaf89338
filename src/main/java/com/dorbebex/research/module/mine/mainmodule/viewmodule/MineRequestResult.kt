/*
 * Closed set of request outcomes. Failure alone carries an integer type instead of a message, and
 * the other four variants default their message to empty.
 */
package com.dorbebex.research.module.mine.mainmodule.viewmodule

sealed class MineRequestResult {
    data class Success(val msg: String = "") : MineRequestResult()
    data class Failure(val type: Int) : MineRequestResult()
    data class NotNetworkAvailable(val msg: String = "") : MineRequestResult()
    data class ShowLoading(val msg: String = "") : MineRequestResult()
    data class DismissLoading(val msg: String = "") : MineRequestResult()
}
