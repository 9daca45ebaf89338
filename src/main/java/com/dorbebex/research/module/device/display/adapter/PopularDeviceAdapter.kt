/*
 * Supplies advertisement entries to a banner carousel. onCreateHolder inflates a view-binding
 * layout sized to fill the page and wraps it in DeviceBannerViewHolder. onBindView fills in the
 * recommendation text and device image and makes the connect button pass that entry to
 * onItemClickListener.
 */
package com.dorbebex.research.module.device.display.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.research.R
import com.dorbebex.research.library.db.module.device.entity.AdvertiseEntity
import com.dorbebex.research.module.device.databinding.ItemDevicePopularBinding
import com.youth.banner.adapter.BannerAdapter
import unnamed.AppContextHolder
import unnamed.loadImage

class PopularDeviceAdapter(deviceList: List<AdvertiseEntity>) : BannerAdapter<AdvertiseEntity, PopularDeviceAdapter.DeviceBannerViewHolder>(deviceList) {

    /**
     * While it is null, button taps do nothing; it is read at tap time.
     */
    var onItemClickListener: ((AdvertiseEntity) -> Unit)? = null

    class DeviceBannerViewHolder(val binding: ItemDevicePopularBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): DeviceBannerViewHolder {
        val binding = ItemDevicePopularBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * The inflated root's own size is replaced so each banner page fills its parent.
         */
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return DeviceBannerViewHolder(binding)
    }

    override fun onBindView(holder: DeviceBannerViewHolder, data: AdvertiseEntity, position: Int, size: Int) {
        // If deviceIntro is null, the label is set to null and shows nothing; otherwise the intro
        // goes into the recommend_equipment string.
        holder.binding.tvConnectDeviceName.text = data.deviceIntro?.let {
            AppContextHolder.getContext().getString(R.string.recommend_equipment, it)
        }
        holder.binding.ivDevice.loadImage(data.url)
        // Only the connect button reacts to taps, not the whole page.
        holder.binding.btnConnectDevice.setOnClickListener {
            onItemClickListener?.invoke(data)
        }
    }
}
