package com.dorbebex.research.module.device.display.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.research.module.device.databinding.ItemDeviceGuideBinding
import com.youth.banner.adapter.BannerAdapter
import unnamed.loadImage

/** The product detail's guide banner: one page per guide image URL. */
class DeviceGuideBannerAdapter(imageList: List<String>) :
    BannerAdapter<String, DeviceGuideBannerAdapter.GuideViewHolder>(imageList) {

    class GuideViewHolder(val binding: ItemDeviceGuideBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
        val binding = ItemDeviceGuideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return GuideViewHolder(binding)
    }

    override fun onBindView(holder: GuideViewHolder, data: String, position: Int, size: Int) {
        holder.binding.ivDevice.loadImage(data)
    }
}
