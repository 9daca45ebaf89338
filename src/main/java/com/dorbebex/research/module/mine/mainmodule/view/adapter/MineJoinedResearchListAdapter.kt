package com.dorbebex.research.module.mine.mainmodule.view.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbebex.research.R
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.JoinedResearchItemBean

/** The Mine tab's joined studies, one row each with the study's name; a tap hands the study to the callback. */
class MineJoinedResearchListAdapter(
    private val onResearchClicked: (JoinedResearchItemBean) -> Unit
) : BaseQuickAdapter<JoinedResearchItemBean, BaseViewHolder>(R.layout.item_mine_joined_research) {

    init {
        setOnItemClickListener { _, _, position -> onResearchClicked(getItem(position)) }
    }

    override fun convert(holder: BaseViewHolder, item: JoinedResearchItemBean) {
        holder.getView<TextView>(R.id.tv_research_name).text = item.name
    }
}
