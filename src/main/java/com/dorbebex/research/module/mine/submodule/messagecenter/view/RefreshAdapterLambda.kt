/*
 * Calls refresh and then notifyDataSetChanged on the activity's adapter, skipping both while
 * mAdapter is null.
 */
package com.dorbebex.research.module.mine.submodule.messagecenter.view

class RefreshAdapterLambda(private val activity: MessageRecordsActivity) {
    operator fun invoke() {
        activity.mAdapter?.refresh()
        activity.mAdapter?.notifyDataSetChanged()
    }
}
