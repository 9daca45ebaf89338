package com.dorbebex.research.module.device.display.adapter

import android.graphics.drawable.LevelListDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbebex.research.R
import com.dorbebex.research.module.device.entity.DeviceStateBean
import java.text.NumberFormat
import unnamed.AppContextHolder
import unnamed.AppLogger
import com.chad.library.adapter.base.util.getItemView

class BoundDeviceListAdapter(deviceList: MutableList<DeviceStateBean>) :
    BaseQuickAdapter<DeviceStateBean, BaseViewHolder>(R.layout.adapter_item_device_bound, deviceList) {

    companion object {

        const val TYPE_VIEW_SINGLE = 1
        const val TYPE_VIEW_MUCH = 2
        const val TAG = "BoundDeviceListAdapter"
    }

    override fun convert(holder: BaseViewHolder, item: DeviceStateBean) {
        AppLogger.logInfo(TAG, "BoundDeviceListAdapter convert")
        holder.setText(R.id.tv_device_name, item.name)
        val ivDevice = holder.getView<AppCompatImageView>(R.id.iv_device)
        // A null or empty note shows the watch icon. Any other value shows test_dev_img.
        val url = item.note
        if (url.isNullOrEmpty()) {
            AppLogger.logInfo(TAG, "item.url isNullOrEmpty")
            ivDevice.setImageResource(R.drawable.ic_device_svg_watch)
        } else {
            ivDevice.setImageResource(R.drawable.test_dev_img)
        }

        if (item.isConnected) {
            // Connected devices are drawn fully opaque and disconnected ones at 0.4. Checking
            // first skips setting an alpha the view already has.
            if (holder.getView<AppCompatImageView>(R.id.iv_device).alpha != 1f) {
                holder.getView<AppCompatImageView>(R.id.iv_device).alpha = 1f
            }
            holder.setGone(R.id.tv_connect_status, false)
            holder.setGone(R.id.tv_device_battery, false)
            holder.setGone(R.id.iv_device_battery, false)
            holder.setText(
                R.id.tv_connect_status, AppContextHolder.getContext().getString(R.string.device_yilianjie)
            )
            holder.setGone(R.id.tv_re_connect, true)
            //获取电量信息
            val state = item.state
            val percentFormat = NumberFormat.getPercentInstance()
            // The bands are 11–20, up to 10 (including negatives), and above 20.
            if (state <= 20 && state > 10) {//中
                // state is read as a percentage: 35 / 100F = 0.35, which the locale's percent
                // format shows as "35%".
                holder.setText(R.id.tv_device_battery, percentFormat.format((state / 100F)))
                holder.setImageResource(
                    R.id.iv_device_battery, R.drawable.ic_device_battery_level
                )
                changeDeviceBatteryView(holder.getView<ImageView>(R.id.iv_device_battery), state)
            } else if (state <= 10) {//低
                holder.setText(R.id.tv_device_battery, percentFormat.format((state / 100F)))
                holder.setImageResource(
                    R.id.iv_device_battery, R.drawable.ic_device_battery_level
                )
                changeDeviceBatteryView(holder.getView<ImageView>(R.id.iv_device_battery), state)
            } else {//高
                holder.setText(R.id.tv_device_battery, percentFormat.format((state / 100F)))
                holder.setImageResource(
                    R.id.iv_device_battery, R.drawable.ic_device_battery_level
                )
                changeDeviceBatteryView(holder.getView<ImageView>(R.id.iv_device_battery), state)
            }
            holder.getView<View>(R.id.tv_re_connect).isClickable = false
        } else {
            // The battery text and icon are hidden while disconnected.
            holder.setGone(R.id.tv_device_battery, true)
            holder.setGone(R.id.iv_device_battery, true)
            holder.setGone(R.id.tv_connect_status, true)
            holder.setText(
                R.id.tv_connect_status, AppContextHolder.getContext().getString(R.string.device_yiduankai)
            )
            holder.setGone(R.id.tv_re_connect, false)
            holder.getView<View>(R.id.tv_re_connect).isClickable = true
            if (holder.getView<AppCompatImageView>(R.id.iv_device).alpha != 0.4f) {
                holder.getView<AppCompatImageView>(R.id.iv_device).alpha = 0.4f
            }
        }
        AppLogger.logInfo(TAG, "BoundDeviceListAdapter convert end")
    }

    private fun changeDeviceBatteryView(imageViews: ImageView, i: Int) {
        val drawable = imageViews.drawable
        // This cast throws ClassCastException unless the drawable is a LevelListDrawable. Callers
        // set ic_device_battery_level on this view just before calling, for that reason.
        val levelListDrawable = drawable as LevelListDrawable
        // The raw state value becomes the drawable level. For example, 35 selects whichever
        // level-list item covers 35.
        levelListDrawable.level = i
    }

    /**
     * Positions at or past data.size get the base adapter's type. One item uses the single layout
     * and two or more use the "much" layout.
     */
    override fun getItemViewType(position: Int) = when {
        data.isNullOrEmpty() -> {
            super.getItemViewType(position)
        }
        data.size == 1 -> {
            if (position >= data.size) {
                super.getItemViewType(position)
            } else {
                TYPE_VIEW_SINGLE
            }
        }
        data.size > 1 -> {
            if (position >= data.size) {
                super.getItemViewType(position)
            } else {
                TYPE_VIEW_MUCH
            }
        }
        else -> {
            super.getItemViewType(position)
        }
    }

    /**
     * Only the two item types get custom layouts. All other view types are created by
     * BaseQuickAdapter.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        AppLogger.logInfo(TAG, "onCreateDefViewHolder viewType=$viewType")
        return when (viewType) {
            TYPE_VIEW_SINGLE -> {
                BaseViewHolder(parent.getItemView(R.layout.adapter_item_device_bound))
            }
            TYPE_VIEW_MUCH -> {
                BaseViewHolder(parent.getItemView(R.layout.adapter_item_device_bound_much))
            }
            else -> {
                super.onCreateDefViewHolder(parent, viewType)
            }
        }
    }
}
