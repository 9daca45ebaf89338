package com.dorbebex.research.module.mine.mainmodule.view.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbebex.research.R
import unnamed.MsgBean

/**
 * The message list of one type (layout_item_msg): time, type title, title and text, with a dot while
 * unread. A tap hands the message to onItemClick.
 */
class MsgListAdapter(private val onItemClick: (MsgBean) -> Unit) :
    BaseQuickAdapter<MsgBean, BaseViewHolder>(R.layout.layout_item_msg) {

    init {
        setOnItemClickListener { _, _, position -> onItemClick(getItem(position)) }
    }

    override fun convert(holder: BaseViewHolder, item: MsgBean) {
        holder.getView<TextView>(R.id.tv_time).text = item.time
        holder.getView<TextView>(R.id.tv_type_title).text = item.msgTypeTitle
        holder.getView<TextView>(R.id.tv_title).text = item.title
        holder.getView<TextView>(R.id.tv_desc).text = item.desc
        holder.getView<View>(R.id.badge).visibility = if (item.isRead) View.GONE else View.VISIBLE
    }

    /** Marks every listed message read. */
    fun clearUnreadMessages() {
        data.forEach { it.isRead = true }
        notifyDataSetChanged()
    }
}
