package com.hihonor.android.support.pagemenu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.pagemenu.holder.AbstractHolder;

import java.util.List;

import unnamed.EntranceListener;

/**
 * The grid of one PageMenuLayout page: shows the slice of the shared entry list that falls on
 * page pageIndex (pageSize entries a page), with cells the listener inflates and binds.
 */
public class EntranceAdapter<T> extends RecyclerView.Adapter<AbstractHolder<T>> {
    private final EntranceListener listener;
    private final List<T> data;
    private final int pageIndex;
    private final int pageSize;

    public EntranceAdapter(EntranceListener listener, List<T> data, int pageIndex, int pageSize) {
        this.listener = listener;
        this.data = data;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public AbstractHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(listener.getLayoutId(), parent, false);
        return (AbstractHolder<T>) listener.createHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractHolder<T> holder, int position) {
        int index = pageIndex * pageSize + position;
        holder.bindView(holder, data.get(index), index);
    }

    @Override
    public int getItemCount() {
        return Math.max(0, Math.min(pageSize, data.size() - pageIndex * pageSize));
    }
}
