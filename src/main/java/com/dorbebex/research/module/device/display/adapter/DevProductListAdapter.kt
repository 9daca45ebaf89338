package com.dorbebex.research.module.device.display.adapter

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbebex.research.R
import com.dorbebex.research.library.db.module.device.entity.DeviceProductEntity
import java.util.MissingFormatArgumentException
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ViewUtils
import unnamed.loadImage

class DevProductListAdapter : BaseQuickAdapter<DeviceProductEntity, BaseViewHolder>(R.layout.item_device_product) {

    companion object {
        private const val TAG = "DevProductListAdapter"
    }

    // 分项列表点击监听器
    var onDevPrdItemClickListener: ((DeviceProductEntity) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: DeviceProductEntity) {
        //设备名称
        val deviceNameTextView = holder.getView<AppCompatTextView>(R.id.tv_device_name)
        // 设备简介
        val deviceIntroductionTextView = holder.getView<AppCompatTextView>(R.id.tv_device_introduction)
        // 设备图片
        val deviceImageView = holder.getView<ImageView>(R.id.iv_device_image)
        // 支持研究项目
        val researchProjectTextView = holder.getView<AppCompatTextView>(R.id.tv_device_description)
        deviceNameTextView.text = item.equipmentName
        loadImage(deviceImageView, item.equipmentImgUrl)
        // An introduction of only whitespace counts as empty and hides the view.
        if (item.introduction?.trim().isNullOrEmpty()) {
            ViewUtils.hide(deviceIntroductionTextView)
        } else {
            deviceIntroductionTextView.visibility = View.VISIBLE
            deviceIntroductionTextView.text = item.introduction
        }
        // Project names are joined with "、", e.g. "A、B". Null projects give an empty string, which
        // hides the line.
        val projectName = item.projects?.joinToString(separator = "、") { it.name } ?: ""
        if (projectName.isEmpty()) {
            researchProjectTextView.visibility = View.GONE
        } else {
            researchProjectTextView.visibility = View.VISIBLE
            var txt: String = ""
            try {
                // If the format string needs more arguments than the one supplied, the exception
                // is logged and the text is left empty.
                txt = AppContextHolder.getContext().getString(R.string.support_research_project_desc, projectName)
            } catch (exception: MissingFormatArgumentException) {
                AppLogger.logDebugMessage(exception.message)
            }
            researchProjectTextView.text = txt
        }

        holder.itemView.setOnClickListener {
            // The listener is read at click time, so setting it after binding still applies. While
            // it is null, clicks do nothing.
            onDevPrdItemClickListener?.invoke(item)
        }

    }
}
