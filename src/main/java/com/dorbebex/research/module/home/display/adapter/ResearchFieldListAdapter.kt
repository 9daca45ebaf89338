/*
 * Shows research fields as rows, each with a name, a description and a nested vertical list of its
 * projects. ListAdapter holds the fields and diffs them with COMPARATOR, and onCreateViewHolder
 * inflates research_project_item. The typed onBindViewHolder creates a fresh
 * ResearchProjectListAdapter on each bind and hands it the field's projectBeans. It then sets the
 * widths of three navigation items according to the display density.
 */
package com.dorbebex.research.module.home.display.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.hihonor.library.widget.recycleview.DividerItemDecorationWithoutLastItem
import com.dorbebex.research.R
import com.dorbebex.research.module.home.databinding.ResearchProjectItemBinding
import com.dorbebex.research.module.home.display.model.ResearchField
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.SystemDensityUtils
import unnamed.HonorDeviceUtil
import unnamed.ViewUtils

@NBSInstrumented
class ResearchFieldListAdapter(
    researchListData: List<ResearchField>?,
) :
    ListAdapter<ResearchField, RecyclerView.ViewHolder>(COMPARATOR) {
    public companion object {
        private const val TAG = "ResearchFieldListAdapter"
        /**
         * Items and contents are both compared by ResearchField equality.
         */
        private val COMPARATOR =
            object : DiffUtil.ItemCallback<ResearchField>() {

                override fun areContentsTheSame(
                    oldItem: ResearchField,
                    newItem: ResearchField,
                ): Boolean = oldItem == newItem

                override fun areItemsTheSame(
                    oldItem: ResearchField,
                    newItem: ResearchField,
                ): Boolean = oldItem == newItem
            }
    }

    /**
     * Tags the row for instrumentation, then casts to ResearchViewHolder, the only type
     * onCreateViewHolder returns.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder(holder as ResearchViewHolder, position)

    }
    fun onBindViewHolder(holder: ResearchViewHolder, position: Int) {
        val projectBean: ResearchField = getItem(position)
        // A new inner adapter and layout manager are set on every bind, so a recycled row never
        // shows the previous field's projects.
        val researchAdapter = ResearchProjectListAdapter(null)
        val decoration =
            DividerItemDecorationWithoutLastItem(AppContextHolder.get(), DividerItemDecoration.VERTICAL)
        // Every binding access is null-safe, so a missing binding or view skips that step without
        // failing the bind.
        holder.dataBinding?.projectList?.let {
            val layoutManager =  LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            it.layoutManager = layoutManager
            it.adapter = researchAdapter
            // The guard adds the divider only once, so repeated binds of a recycled row do not
            // stack extra dividers.
            if (it.itemDecorationCount == 0) {
                it.addItemDecoration(decoration)
            }

        }
        // The field's projects go to the new inner adapter; a null projectBeans leaves the nested
        // list empty.
        researchAdapter.submitList(projectBean.projectBeans)
        AppLogger.logInfo(TAG,"researchWidth=${projectBean.projectBeans}")
        holder.dataBinding?.txProjectBelong?.let {
            it.text = projectBean.fieldName
        }

        holder.dataBinding?.txProjectDescribe?.let {
            it.text = projectBean.fieldDescribe
        }
        // The widths are 74 dp when HonorDeviceUtil.isDensityLarger() is true and 96 dp otherwise,
        // converted to pixels before being applied to each of the three items.
        val itemWidth = 74.0f
        val endWidth = 96.0f
        holder.dataBinding?.lRouteDetailNavigation?.llEfficient?.let {
            ViewUtils.setLayoutWidth(
                SystemDensityUtils.dpToPx(if (HonorDeviceUtil.isDensityLarger()) itemWidth else endWidth),
                it
            )
        }
        holder.dataBinding?.lRouteDetailNavigation?.llReassuring?.let {
            ViewUtils.setLayoutWidth(
                SystemDensityUtils.dpToPx(if (HonorDeviceUtil.isDensityLarger()) itemWidth else endWidth),
                it
            )
        }
        holder.dataBinding?.lRouteDetailNavigation?.llProfessional?.let {
            ViewUtils.setLayoutWidth(
                SystemDensityUtils.dpToPx(if (HonorDeviceUtil.isDensityLarger()) itemWidth else endWidth),
                it
            )
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ResearchViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.research_project_item,
            parent,
            false
        )
        return ResearchViewHolder(view)
    }

    /**
     * Holder typed to ResearchProjectItemBinding; the bind code reaches its views through
     * dataBinding.
     */
    class ResearchViewHolder(view: View) :
        BaseDataBindingHolder<ResearchProjectItemBinding>(view)

}
