package com.hihonor.android.support.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorbebex.research.R;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.functions.Function0;
import unnamed.SupportDeviceInfo;

/**
 * The devices a log upload can be about, one cell each; a click selects the device (the cell is
 * shown selected) and tells onSelect.
 */
public class LogUploadDeviceAdapter extends BaseQuickAdapter<SupportDeviceInfo, BaseViewHolder> {
    private final Function0 onSelect;
    private int selectPosition = -1;

    public LogUploadDeviceAdapter(Function0 onSelect) {
        super(R.layout.support_log_upload_device_item);
        this.onSelect = onSelect;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SupportDeviceInfo item) {
        int position = holder.getBindingAdapterPosition();
        holder.setText(R.id.device_name, item.getDeviceName());
        holder.itemView.setSelected(position == selectPosition);
        holder.itemView.setOnClickListener((View view) -> {
            selectPosition = position;
            notifyDataSetChanged();
            onSelect.invoke();
        });
    }
}
