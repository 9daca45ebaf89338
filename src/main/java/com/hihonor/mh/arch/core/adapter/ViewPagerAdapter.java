/*
 * Pager adapter that turns a data list into pages through a ViewBindingHolder, which supplies view
 * types, inflates and binds bindings, and receives clicks and primary-page switches. When a page
 * is destroyed, its binding goes into a per-view-type pool of weak references, and instantiateItem
 * takes from that pool before inflating. In loop mode the adapter reports MAX_COUNT pages and maps
 * each page to the data by modulo. Methods that change existing data set itemPosition to
 * POSITION_NONE so the ViewPager rebuilds its pages, and finishUpdate sets it back to
 * POSITION_UNCHANGED.
 */
package com.hihonor.mh.arch.core.adapter;

import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.PagerAdapter;

import com.dorbebex.research.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import unnamed.ViewBindingHolder;

/**
 * 实现ViewBinding的ViewPageAdapter
 */
public class ViewPagerAdapter<V extends ViewBinding, T> extends PagerAdapter {
    /**
     * 默认循环最大次数
     */
    public static final int MAX_COUNT = 1000;

    /**
     * Pool of idle bindings per view type; weak references let the garbage collector reclaim
     * bindings that sit unused.
     */
    private final ArrayMap<Integer, Deque<WeakReference<V>>> maps = new ArrayMap<>(1);
    private final List<T> data = new ArrayList<>();
    /**
     * View key under which each binding's root stores its view type, read back when the page is
     * destroyed.
     */
    private final int mViewType = R.id.arch_view_type;
    private boolean isLoop = false;
    private int itemPosition = POSITION_UNCHANGED;
    /**
     * Data index of the last primary page; starting at -1, which no data index equals, makes the
     * first setPrimaryItem always notify the holder.
     */
    private int currentPosition = POSITION_UNCHANGED;
    private ViewBindingHolder<V, T> adapter;

    /**
     * @param adapter 视图绑定处理
     */
    public ViewPagerAdapter(@NonNull ViewBindingHolder<V, T> adapter) {
        this.adapter = adapter;
    }

    /**
     * 修改Item
     */
    private void changeItemPosition() {
        // With an empty list itemPosition is left as it is.
        if (getDataSize() > 0) {
            itemPosition = POSITION_NONE;
        }
    }

    private Deque<WeakReference<V>> getDeque(int viewType) {
        Deque<WeakReference<V>> deque = maps.get(viewType);
        if (deque == null) {
            deque = new LinkedList<>();
            maps.put(viewType, deque);
        }
        return deque;
    }

    private void onInstantiateItemClick(int position, T t, View view) {
        adapter.onItemClick(getRtlPosition(position),t,view);
    }

    /**
     * 追加一个
     *
     * @param item 数据
     */
    public void addData(@NonNull T item) {
        // Appending does not set POSITION_NONE, so existing pages keep their objects.
        this.data.add(item);
        notifyDataSetChanged();
    }

    /**
     * 修改某个Item
     *
     * @param position 索引
     * @param item     数据
     */
    public void changeData(int position, @NonNull T item) {
        // Positions at or beyond the data size are ignored.
        if (getDataSize() > position) {
            changeItemPosition();
            this.data.set(position, item);
            notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only roots tagged with a view type go back to the pool; other bindings are just removed
        // from the container.
        V binding = (V) object;
        container.removeView(binding.getRoot());
        Object object1 = binding.getRoot().getTag(mViewType);
        if (object1 instanceof Integer) {
            getDeque((Integer) object1).offer(new WeakReference<>(binding));
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
        itemPosition = POSITION_UNCHANGED;
    }

    @Override
    public int getCount() {
        int size = getDataSize();
        // A single item is never looped. Example: loop on with 3 items reports 1000 pages, and
        // page 7 shows data index 7 % 3 = 1.
        if (isLoop && size > 1) {
            return MAX_COUNT;
        }
        return size;
    }

    /**
     * 获取实际位置
     *
     * @param position Position
     * @return Position
     */
    public int getDataPosition(int position) {
        int size = getDataSize();
        // An empty list yields 0 instead of a modulo by zero.
        return size > 0 ? position % size : 0;
    }

    /**
     * 获取数据长度
     *
     * @return size
     */
    public int getDataSize() {
        return this.data.size();
    }

    /**
     * 获取某个Item数据
     *
     * @param position Position
     * @return Data
     */
    public T getItemData(int position) {

        // The raw pager position is wrapped first; on an empty list this still throws, because
        // get(0) is out of range.
        return this.data.get(getDataPosition(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return itemPosition;
    }

    public int getItemViewType(int position) {
        // The position is wrapped again here, and wrapping an already wrapped index returns the
        // same index.
        return adapter.getItemViewType(getDataPosition(position), getItemData(position));
    }

    /**
     * 判断是否需要处理Rtl
     */
    public int getRtlPosition(int position) {
        // Identity mapping; click callbacks go through it, so a subclass can remap positions
        // there.
        return position;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int viewType = getItemViewType(getDataPosition(position));
        // 取出合适的ViewBinding
        WeakReference<V> reference = null;
        Deque<WeakReference<V>> childList = getDeque(viewType);
        V binding = null;
        // Polls until a live binding appears; references whose binding was already collected are
        // discarded on the way.
        while (childList.size() > 0 && binding == null) {
            reference = childList.poll();
            binding = reference != null ? reference.get() : null;
        }
        // Inflation only happens when the pool for this view type has nothing usable.
        if (binding == null) {
            LayoutInflater inflate = LayoutInflater.from(container.getContext());
            binding = adapter.onInstantiateItem(inflate, container, viewType);
        }
        container.addView(binding.getRoot());
        T item = getItemData(position);
        // The view type is stored on the root so that destroyItem can return the binding to the
        // right pool.
        binding.getRoot()
            .setTag(mViewType, viewType);
        adapter.onBindViewHolder(item, binding, position);
        // The listener captures the raw pager position and its item; the position passes through
        // getRtlPosition before it reaches the holder.
        binding.getRoot()
            .setOnClickListener(v -> onInstantiateItemClick(position, item, v));
        return binding;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((V) object).getRoot();
    }

    /**
     * 追加
     */
    public void onDataAppend(@NonNull List<? extends T> items) {
        // Adds the new items after the current data.
        changeItemPosition();
        this.data.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 修改
     */
    public void onDataChanged(@NonNull List<? extends T> items) {
        // Replaces the whole data set with the given items.
        changeItemPosition();
        this.data.clear();
        this.data.addAll(items);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        if (getDataSize() > position) {
            changeItemPosition();
            this.data.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置循环模式
     *
     * @param loop 是否记性循环滑动
     */
    public void setLoop(boolean loop) {
        // Toggling loop changes getCount between the data size and MAX_COUNT.
        this.isLoop = loop;
        notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        int wrapPosition = getDataPosition(position);
        // The comparison uses data indices, so with 3 looping items pages 1 and 4 both map to
        // index 1, and moving between them does not call onSwitchHolder.
        if (wrapPosition == currentPosition) {
            return;
        }
        currentPosition = wrapPosition;
        int viewType = getItemViewType(wrapPosition);
        adapter.onSwitchHolder((V) object,
            getItemData(position), viewType);

    }


}
