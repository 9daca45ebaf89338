package com.dorbebex.research.module.mine.mainmodule.view.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbebex.research.R
import com.hihonor.uikit.hwswitch.widget.HwSwitch
import unnamed.SettingSwitchEntity

/**
 * The follow-up-visit authorisations, one switch per joined study, usable while online. A toggle
 * hands its new state, button id and study id to the listener.
 */
class AuthReturnVisitsAdapter :
    BaseQuickAdapter<SettingSwitchEntity, BaseViewHolder>(R.layout.item_auth_return_visits) {
    private var onItemSwitch: ((Boolean, String?, String) -> Unit)? = null

    fun setOnItemSwitchListener(listener: (status: Boolean, buttonId: String?, projectId: String) -> Unit) {
        onItemSwitch = listener
    }

    override fun convert(holder: BaseViewHolder, item: SettingSwitchEntity) {
        holder.getView<TextView>(R.id.name_item).text = item.itemName
        val switch = holder.getView<HwSwitch>(R.id.switch_item)
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = item.isChecked
        switch.isEnabled = item.isNetworkAvailable
        switch.setOnCheckedChangeListener { _, isChecked ->
            item.isChecked = isChecked
            onItemSwitch?.invoke(isChecked, item.buttonId, item.projectId.orEmpty())
        }
    }
}
