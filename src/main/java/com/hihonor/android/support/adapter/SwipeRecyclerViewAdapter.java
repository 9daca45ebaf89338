/*
 * Shows log upload history as a swipeable list, one row per LogUploadHistItem held in mData.
 * addData appends items and announces the inserted range. onBindViewHolder fills each row with a
 * serial built from the item id and a localized upload time, wires the delete icon, and registers
 * the row's SwipeLayout with the inherited item manager so swipe state follows adapter positions.
 * Tapping delete starts a LogUploadTask for the item's id and removes the row locally. The id from
 * getSwipeLayoutResourceId must match the id the holder and the binding look up.
 */
package com.hihonor.android.support.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import unnamed.DateFormatHolder;
import unnamed.GlobalConfig;
import unnamed.ItemManager;
import unnamed.LogUploadHistItem;
import unnamed.LogUploadTask;

/**
 * 日志上传历史列表的适配器，支持侧滑删除
 */
@NBSInstrumented
public class SwipeRecyclerViewAdapter extends RecyclerSwipeAdapter {
    /**
     * Backing list for every row; it starts empty, so getItemCount is 0 before addData.
     */
    private List<LogUploadHistItem> mData = new ArrayList<>();

    /**
     * Used to resolve string resources and to format dates while binding.
     */
    private Context ctx;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // RecyclerView calls this untyped overload, which forwards to the typed one, so every
        // holder must come from onCreateViewHolder.
        onBindViewHolder((SimpleViewHolder) holder, position);
    }

    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        LogUploadHistItem item = mData.get(position);
        // A null entry returns early, so the recycled row keeps whatever it showed before.
        if (item == null) {
            return;
        }
        holder.serialTv.setText(ctx.getString(R.string.support_log_upload_hist_serial, item.getId().toString()));

        // 将GMT+08:00的上传时间转换为本地显示格式，解析失败时显示原字符串
        String uploadTime = item.getUploadTime();
        // One parser is cached per thread in DateFormatHolder and reused across binds, and its
        // time zone is set again on every bind.
        DateFormat format = (SimpleDateFormat) DateFormatHolder.threadLocal.get();
        if (format == null) {
            format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            DateFormatHolder.threadLocal.set(format);
        }
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        try {
            Date date = format.parse(uploadTime);
            if (date != null) {
                uploadTime = DateUtils.formatDateTime(ctx, date.getTime(), 199189);
            }
        } catch (ParseException e) {
            Log.e("DateTimeUtil", "time pares fail. From GMT+08:00 to " + TimeZone.getDefault() + ";" + e.getMessage());
        }
        holder.timeTv.setText(ctx.getString(R.string.support_log_upload_hist_upload_time, uploadTime));

        holder.swipeLayout.setBottomView(holder.swipeLayout.findViewById(R.id.bottom_wrapper));
        // The id is captured at bind time, but the position is read again at click time because
        // earlier removals shift positions.
        Long id = mData.get(position).getId();
        // 点击删除按钮，删除指定item
        holder.deleteIv.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            // The swipe layout leaves the manager's shown set on every tap, even when the guarded
            // removal below does not run.
            mItemManger.shownLayouts.remove(holder.swipeLayout);
            // Without consent config or an id, the click does nothing and the row stays. A row
            // already being removed has no adapter position, so a second tap does nothing either.
            if (GlobalConfig.consentConfig != null && id != null
                    && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                new LogUploadTask(id).execute();
                // The entry is removed from the list before notifyItemRemoved so the count
                // RecyclerView sees already matches. The row goes away without waiting for
                // LogUploadTask to finish.
                mData.remove(holder.getAdapterPosition());
                notifyItemRemoved(holder.getAdapterPosition());
            }
            NBSActionInstrumentation.onClickEventExit();
        });

        // 绑定侧滑布局，记录其位置以便统一管理侧滑状态
        int resId = mItemManger.getSwipeLayoutId(position);
        ItemManager.PositionLayoutListener layoutListener = mItemManger.new PositionLayoutListener(position);
        SwipeLayout swipeLayout = (SwipeLayout) holder.itemView.findViewById(resId);
        // The row layout must contain a view with the id from getSwipeLayoutResourceId, or binding
        // fails with IllegalStateException.
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        // A tag under resId marks a SwipeLayout that is already wired. The first bind adds new
        // position listeners and records them in the tag, while a recycled rebind only moves the
        // stored listeners to the new position, so listeners never pile up on one layout.
        if (swipeLayout.getTag(resId) == null) {
            ItemManager.PositionSwipeListener swipeListener = mItemManger.new PositionSwipeListener(position);
            swipeLayout.mSwipeListeners.add(swipeListener);
            if (swipeLayout.mOnLayoutListeners == null) {
                swipeLayout.mOnLayoutListeners = new ArrayList<>();
            }
            swipeLayout.mOnLayoutListeners.add(layoutListener);
            swipeLayout.setTag(resId, new ItemManager.ListenerHolder(swipeListener, layoutListener));
            mItemManger.shownLayouts.add(swipeLayout);
        } else {
            ItemManager.ListenerHolder holderTag = (ItemManager.ListenerHolder) swipeLayout.getTag(resId);
            holderTag.layoutListener.position = position;
            holderTag.swipeListener.position = position;
        }
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.log_upload_hist_item, parent, false);
        return new SimpleViewHolder(v);
    }

    public SwipeRecyclerViewAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public void addData(List<LogUploadHistItem> input) {
        if (input == null || input.isEmpty()) {
            return;
        }
        // Example: with 3 rows and 2 new items, startIndex is 3 and rows 3 and 4 are announced as
        // inserted. Null or empty input announces nothing.
        int startIndex = mData.size();
        mData.addAll(input);
        notifyItemRangeInserted(startIndex, input.size());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Every position gets the same id, and it must match the id SimpleViewHolder looks up for
        // swipeLayout.
        return R.id.left_swipe_item;
    }
    /**
     * ViewHolder
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views are found once per inflated row, so binding does no repeated lookups.
         */
        TextView serialTv;
        TextView timeTv;
        ImageView deleteIv;
        SwipeLayout swipeLayout;

        public SimpleViewHolder(@NonNull View itemView) {
            super(itemView);
            serialTv = (TextView) itemView.findViewById(R.id.serial);
            timeTv = (TextView) itemView.findViewById(R.id.upload_time);
            deleteIv = (ImageView) itemView.findViewById(R.id.delete_icon);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.left_swipe_item);
        }
    }
}
