/*
 * Lists log upload history entries in swipeable rows, each showing a formatted serial and upload
 * time, with a delete icon. Deleting removes the entry from the list and refreshes the rows first.
 * It then starts a LogUploadTask2 for that serial, but only when GlobalConfig.consentConfig is set
 * and the serial is non-null.
 */
package com.hihonor.android.support.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daimajia.swipe.SwipeLayout;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.GlobalConfig;
import unnamed.LoadMoreSupport;
import unnamed.LogUploadHistItem;
import unnamed.LogUploadTask2;

@NBSInstrumented
public class LogUpHistAdapter extends BaseQuickAdapter<LogUploadHistItem, BaseViewHolder> implements LoadMoreSupport {
    private Context ctx;

    public LogUpHistAdapter(Context ctx) {
        super(R.layout.log_upload_hist_item);
        this.ctx = ctx;
    }

    public void convert(@NonNull BaseViewHolder helper, LogUploadHistItem item) {
        TextView tvSerial = (TextView)helper.getView(R.id.serial);
        TextView tvUpTime = (TextView)helper.getView(R.id.upload_time);
        tvSerial.setText(this.ctx.getString(R.string.support_log_upload_hist_serial, item.getSerial().toString()));
        tvUpTime.setText(this.ctx.getString(R.string.support_log_upload_hist_upload_time, item.getUploadTime()));
        SwipeLayout swipeLayout = (SwipeLayout)helper.getView(R.id.left_swipe_item);
        swipeLayout.a(helper.findView(R.id.bottom_wrapper));
        ImageView imageView = (ImageView)helper.getView(R.id.delete_icon);
        // The listener keeps this row's item rather than its position, so removal by equality
        // still finds the entry after earlier rows were deleted.
        imageView.setOnClickListener((view) -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            // The row disappears before the task check, so it goes whether or not a task is
            // started below.
            this.getData().remove(item);
            this.notifyDataSetChanged();
            if (GlobalConfig.consentConfig != null && item.getSerial() != null) {
                (new LogUploadTask2(item.getSerial())).execute();
            }
            NBSActionInstrumentation.onClickEventExit();
        });
    }
}
