/*
 * Backs a ViewPager with fragments, one per string in tags, where a tag's index is its page
 * position. Page callbacks queue work on one shared FragmentTransaction: instantiateItem adds or
 * attaches, destroyItem detaches, and setPrimaryItem moves the resumed state. finishUpdate commits
 * it synchronously and opens the next one. Fragments are looked up in the FragmentManager by the
 * key "tag:position", and keys are recorded in the builder's list.
 */
package com.hihonor.club.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;

import com.hihonor.club.utils.lifecycle.LifecycleImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.TaskRunnable;

public class ViewPagerAdapter extends PagerAdapter {

    protected List<String> tags = new ArrayList<>();

    protected FragmentBuilder builder;

    public ViewPagerAdapter(FragmentBuilder builder) {
        this.builder = builder;
    }

    /**
     * 正在处理页卡更新事务
     */
    private boolean isFinishUpdate = false;

    /**
     * Returned for every page by getItemPosition; removals set it to POSITION_NONE so the pager
     * drops and rebuilds pages instead of keeping them at their old positions.
     */
    private int itemPosition = POSITION_UNCHANGED;


    public void removeItem(String title) {
        // Removes only the first matching tag; if the tag is absent nothing changes and no
        // notification is sent.
        boolean ok = tags.remove(title);
        if (ok) {
            itemPosition = POSITION_NONE;
            this.notifyDataSetChanged();
        }
    }

    public void removeItem(int index) {
        if (index >= 0 && index < getCount()) {
            itemPosition = POSITION_NONE;
            tags.remove(index);
            this.notifyDataSetChanged();
        }
    }

    public ViewPagerAdapter(LifecycleOwner owner, @NonNull FragmentManager manager,
                            final FragmentBuilder.FragmentListener listener) {
        this(new FragmentBuilder(manager));
        new LifecycleImpl(owner.getLifecycle(), new TaskRunnable(builder, 4));
    }

    private FragmentTransaction transaction = null;
    private Fragment current;

    private void begin() {
        // Opens a transaction only when none is pending, so all callbacks of one update share it.
        if (transaction == null) {
            transaction = builder.fragmentManager.beginTransaction();
        }
    }

    private void commit() {
        if (transaction != null) {
            // 同步事务
            builder.getClass();
            // Commits synchronously so the queued fragment changes are applied before the pager
            // continues; allowing state loss keeps the commit from throwing after state has been
            // saved.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
        // A fresh transaction is opened at once, so transaction is non-null after every commit.
        begin();
    }

    // 添加一项
    public void addItem(String tag) {
        tags.add(tag);
        this.notifyDataSetChanged();
    }

    // 添加多项
    public void addItems(List<String> tag) {
        tags.addAll(tag);
        this.notifyDataSetChanged();
    }

    // 添加唯一一项
    public void addUniqueItem(String tag) {
        if (!containsItem(tag)) {
            addItem(tag);
        }
    }

    // 清除列表
    public void clearItem() {
        tags.clear();
        this.notifyDataSetChanged();
    }

    // 是否包含
    public boolean containsItem(String tag) {
        return tags.contains(tag);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        begin();
        // Detaching keeps the fragment in the manager, so it can be found by key later; current is
        // cleared so setPrimaryItem does not act on a detached fragment.
        transaction.detach(fragment);
        if (fragment.equals(current)) {
            // default is null.
            current = null;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // Guards against re-entry while committing; the finally block clears the flag even if the
        // commit throws.
        if (isFinishUpdate) {
            return;
        }
        try {
            isFinishUpdate = true;
            commit();
        } finally {
            isFinishUpdate = false;
        }
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return itemPosition;
    }

    public String getTag(int position) {
        String tag = tags.get(position);
        return tag;
    }

    @Override
    public @NonNull
    Object instantiateItem(@NonNull ViewGroup container, int position) {
        begin();
        FragmentBuilder builder = this.builder;
        FragmentTransaction transaction = this.transaction;
        int layout = container.getId();
        // 首先添加
        String tag = getTag(position);
        builder.getClass();
        // The key joins tag and position with a colon, so tag "news" at page 2 gives "news:2".
        String tagKey = String.format("%1$s:%2$s", tag, position);
        boolean contains = builder.fragmentKeys.contains(tagKey);
        String fragmentKey = String.format("%1$s:%2$s", tag, position);
        FragmentManager fragmentManager = builder.fragmentManager;
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentKey);
        boolean hasFragmentKey = builder.fragmentKeys.contains(fragmentKey);
        fragment.getClass();
        if (fragment == null) {
            throw null;
        }
        // A key not yet in the builder's list is treated as new: whatever the manager holds under
        // it is removed, the fragment is added to the container under the key, and the key is
        // recorded.
        if (!contains) {
            if (builder.fragmentKeys.contains(tagKey)) {
                transaction.add(layout, fragment, tagKey);
            } else {
                // 移除这个fragment对象
                Fragment set = fragmentManager.findFragmentByTag(tagKey);
                if (set != null) {
                    transaction.remove(set);
                }
                transaction.add(layout, fragment, tagKey);
                if (!builder.fragmentKeys.contains(tagKey)) {
                    builder.fragmentKeys.add(tagKey);
                }
            }
        }
        // 再绑定UI
        transaction.attach(fragment);
        // Non-primary pages are capped at STARTED with menus hidden; setPrimaryItem later raises
        // the primary one to RESUMED.
        if (fragment != current) {
            fragment.setMenuVisibility(false);
            transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        }
        return fragment;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((Fragment) object).getView();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        begin();
        // Demotes the previous primary to STARTED and promotes this one to RESUMED with its menu
        // shown; the queued changes take effect at finishUpdate.
        if (fragment != current) {
            if (current != null) {
                current.setMenuVisibility(false);
                transaction.setMaxLifecycle(current, Lifecycle.State.STARTED);
            }
            fragment.setMenuVisibility(true);
            transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            current = fragment;
        }
    }
}
