/*
 * Binds each pair of strings to one list row, with the first string as the title and the second as
 * the description. The row layout is item_permission unless the caller passes another.
 */
package com.hihonor.library.widget.permission

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbebex.research.R

class HnPermissionBannerAdapter(
    mList: MutableList<Pair<String, String>>,
    layoutResId: Int = R.layout.item_permission
) :
    BaseQuickAdapter<Pair<String, String>, BaseViewHolder>(layoutResId, mList) {

    override fun convert(holder: BaseViewHolder, item: Pair<String, String>) {
        holder.setText(R.id.tv_title, item.first)
        holder.setText(R.id.tv_desc, item.second)
    }
}
