package com.dorbebex.research.module.mine.mainmodule.view.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbebex.research.R
import com.hihonor.uikit.hwswitch.widget.HwSwitch
import unnamed.SettingSwitchEntity

/**
 * The extended-business switches: name, description and a switch, usable while online. A toggle
 * updates the row and hands its new state and button id to the listener.
 */
class ExpandBusinessAdapter :
    BaseQuickAdapter<SettingSwitchEntity, BaseViewHolder>(R.layout.item_authorized_by_relatives) {
    private var onItemSwitchChanged: ((Boolean, String?) -> Unit)? = null

    fun setOnItemSwitchChangedListener(listener: (status: Boolean, id: String?) -> Unit) {
        onItemSwitchChanged = listener
    }

    override fun convert(holder: BaseViewHolder, item: SettingSwitchEntity) {
        holder.getView<TextView>(R.id.tv_title_permission).text = item.itemName
        holder.getView<TextView>(R.id.tvDesc).text = item.itemDescription
        val switch = holder.getView<HwSwitch>(R.id.switch_item)
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = item.isChecked
        switch.isEnabled = item.isNetworkAvailable
        switch.setOnCheckedChangeListener { _, isChecked ->
            item.isChecked = isChecked
            onItemSwitchChanged?.invoke(isChecked, item.buttonId)
        }
    }
}
