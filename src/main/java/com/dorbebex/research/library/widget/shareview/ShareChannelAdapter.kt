/*
 * Binds NotificationChannelInfo entries to item_share_channel rows, showing each entry's name and
 * icon in ShareView's horizontal channel list. Row holders are inflated here with a fixed width.
 * Item clicks pass through a time-based throttle before reaching the listener that ShareView sets.
 */
package com.dorbebex.research.library.widget.shareview

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.ItemShareChannelBinding
import android.view.LayoutInflater
import unnamed.SystemDensityUtils
import unnamed.NotificationChannelInfo

class ShareChannelAdapter(channelItemList: MutableList<NotificationChannelInfo>) :
    BaseQuickAdapter<NotificationChannelInfo, BaseViewHolder>(
        R.layout.item_share_channel, channelItemList
    ) {
    override fun convert(holder: BaseViewHolder, item: NotificationChannelInfo) {
        holder.setText(R.id.channel_name, item.channelName)
        holder.setImageDrawable(R.id.channel_icon, item.icon)
    }

    class NodeViewHolder(view: View) : BaseDataBindingHolder<ItemShareChannelBinding>(view)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): NodeViewHolder {
        /**
         * The params from inflating against the parent are replaced, so each row is 80 dp wide,
         * converted to pixels, and wraps its content height.
         */
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_share_channel, parent, false)
        val holder = NodeViewHolder(view)
        val layoutParams: ViewGroup.LayoutParams =
            ViewGroup.LayoutParams(SystemDensityUtils.dpToPx(80f), ViewGroup.LayoutParams.WRAP_CONTENT)
        holder.itemView.layoutParams = layoutParams
        return holder
    }

    private var lastClickTime: Long = 0L

    // Ignores clicks that come within 500 ms of the last accepted one
    override fun setOnItemClick(v: View, position: Int) {
        val CURRENT_CLICK_TIME = System.currentTimeMillis()
        // lastClickTime changes only on accepted clicks, so clicks at t, t+300 and t+600 ms fire
        // at t and t+600. abs lets a click through if the clock has jumped back by more than 500
        // ms.
        if (Math.abs(CURRENT_CLICK_TIME - lastClickTime) > 500) {
            super.setOnItemClick(v, position)
            lastClickTime = CURRENT_CLICK_TIME
        }
    }
}
