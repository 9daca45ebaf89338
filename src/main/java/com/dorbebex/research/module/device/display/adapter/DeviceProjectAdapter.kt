/*
 * Binds each device project into a list row, choosing between two row styles with the fixed
 * isDeviceDetail flag. convert fills the name, description, optional open or closed label and
 * image, and passes row clicks to onDevPrdItemClickListener. setProjectStatus sets each project's
 * isOpen flag from a status map and redraws every row, so the detail-style label reflects the
 * latest map.
 */
package com.dorbebex.research.module.device.display.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.dorbebex.research.R
import com.dorbebex.research.library.db.module.device.entity.DeviceProjectEntity
import unnamed.AppContextHolder
import unnamed.ViewUtils
import unnamed.loadImageWithOptions

/**
 * isDeviceDetail is fixed at construction, so every row of one adapter uses the same style.
 */
class DeviceProjectAdapter(private val isDeviceDetail: Boolean = false) :
    BaseQuickAdapter<DeviceProjectEntity, BaseViewHolder>(R.layout.item_device_project) {

    /**
     * Read when a click happens, so it may be set after rows are bound; while it is null, clicks
     * do nothing.
     */
    var onDevPrdItemClickListener: ((DeviceProjectEntity) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: DeviceProjectEntity) {
        val name = holder.getView<HwTextView>(R.id.tv_research_name)
        val desp = holder.getView<HwTextView>(R.id.tv_research_desp)
        val state = holder.getView<HwTextView>(R.id.tv_research_state)
        val stateIcon = holder.getView<HwImageView>(R.id.iv_proj_state)
        val image = holder.getView<ImageView>(R.id.iv_device_image)

        name.text = item.name.trim()
        if (isDeviceDetail) {
            desp.text = context.getString(R.string.device_project_switch_desc)
            state.visibility = View.VISIBLE
            stateIcon.visibility = View.VISIBLE
            // isOpen is the flag that setProjectStatus fills in.
            state.text = if (item.isOpen) {
                context.getString(R.string.device_project_started)
            } else {
                context.getString(R.string.device_project_closed)
            }
        } else {
            ViewUtils.setPaddingEnd(AppContextHolder.getContext().resources.getDimensionPixelSize(R.dimen.defaultPaddingEnd), desp)
            ViewUtils.setPaddingEnd(AppContextHolder.getContext().resources.getDimensionPixelSize(R.dimen.defaultPaddingEnd), name)
            // A null description leaves the text null, so the row shows no description.
            desp.text = item.description?.trim()
            state.visibility = View.GONE
            stateIcon.visibility = View.GONE
        }

        // Both branches set the image, so a reused row never keeps the previous project's picture;
        // a remote image shows the bundled icon while loading and if loading fails.
        if (item.image.isNullOrEmpty()) {
            image.setImageResource(R.drawable.device_project_icon)
        } else {
            image.loadImageWithOptions(item.image, false) {
                placeholder = R.drawable.device_project_icon
                error = R.drawable.device_project_icon
            }
        }

        // Each bind replaces the listener, so a reused row always reports the item it currently
        // shows.
        holder.itemView.setOnClickListener {
            onDevPrdItemClickListener?.invoke(item)
        }
    }

    /**
     * The lint warning is suppressed because the whole list is redrawn on purpose.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setProjectStatus(status: Map<String, Int>) {
        // A project counts as open unless its status is missing, -1 or 0
        data.forEach {
            // Example: with status {"a" to 1, "b" to 0}, project "a" opens, "b" closes, and a
            // project with no entry, such as "c", closes.
            it.isOpen = status[it.projectId] != null && status[it.projectId] != -1 && status[it.projectId] != 0
        }
        // Any row may have changed, so every row is refreshed instead of only the changed ones.
        notifyDataSetChanged()
    }

    companion object {
        private const val TAG = "DeviceProjectAdapter"
    }
}
