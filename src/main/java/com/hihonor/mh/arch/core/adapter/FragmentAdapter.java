/*
 * Pager adapter whose pages are fragments already registered in the controller's FragmentManager,
 * looked up by a "tag:position" key built from the tags list. Detach, add, attach and visibility
 * changes from one pager update are collected in a single lazily begun transaction, which
 * finishUpdate commits synchronously. setPrimaryItem keeps exactly the current fragment visible
 * and hides the previous one through FragmentVisibilityController. The removal methods switch
 * itemPosition to POSITION_NONE so the ViewPager drops and re-creates its pages after the tag list
 * shifts.
 */
package com.hihonor.mh.arch.core.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.FragmentVisibilityController;

/**
 * 一个只能管理Fragment的Adapter
 */
public class FragmentAdapter extends PagerAdapter {
    protected FragmentVisibilityController builder;
    protected List<String> tags;
    private Fragment current;
    private FragmentTransaction ft = null;
    private boolean isFinishUpdate = false;
    /**
     * -1 equals PagerAdapter.POSITION_UNCHANGED, so existing pages keep their slots until a
     * removal or clear sets POSITION_NONE.
     */
    private int itemPosition = -1;

    public FragmentAdapter(@NonNull FragmentVisibilityController builder) {
        this.tags = new ArrayList<>();
        this.builder = builder;
    }

    public FragmentAdapter(@NonNull LifecycleOwner owner, @NonNull FragmentManager fragmentManager,
                           @NonNull FragmentVisibilityController.Options options) {
        // Builds a controller from the owner and manager and delegates to the controller
        // constructor.
        this(new FragmentVisibilityController(owner, fragmentManager));
    }

    private void begin() {
        // Reuses the open transaction, so every step until the next commit lands in the same
        // transaction.
        if (ft == null) {
            ft = builder.fragmentManager.beginTransaction();
        }
    }

    private void commit() {
        if (ft != null) {
            ft.commitNowAllowingStateLoss();
            ft = null;
        }
        // A fresh transaction is opened straight after committing, so ft is non-null again once an
        // update finishes.
        begin();
    }

    /**
     * 添加Fragment
     *
     * @param tags 标识
     */
    public void addItem(@NonNull String... tags) {
        // Duplicates are accepted here; addUniqueItem is the guarded variant.
        for (String tag : tags) {
            this.tags.add(tag);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加Fragment
     *
     * @param tags 标识
     */
    public void addItems(@NonNull List<String> tags) {
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    /**
     * 添加不重复的Fragment
     *
     * @param tag 标识
     */
    public void addUniqueItem(String tag) {
        if (!containsItem(tag)) {
            addItem(tag);
        }
    }

    /**
     * 移除Fragment
     *
     * @param tag 标识
     */
    public void removeItem(String tag) {
        // List.remove(Object) drops only the first equal tag, and nothing changes if the tag is
        // absent.
        if (tags.remove(tag)) {
        	itemPosition=POSITION_NONE;
            notifyDataSetChanged();
        }
    }



    /**
     * 移除Fragment
     *
     * @param position 位置
     */
    public void removeItem(int position) {
        // Out-of-range positions are ignored rather than throwing.
        if (position >= 0 && position < getCount()) {
            itemPosition=POSITION_NONE;
        	tags.remove(position);
            notifyDataSetChanged();
        }

    }

    /**
     * 清空Fragment
     */
    public void clearItem() {
        itemPosition = POSITION_NONE;
        tags.clear();
        notifyDataSetChanged();
    }

    /**
     * 是否包含标识
     */
    public boolean containsItem(String tag) {
        return tags.contains(tag);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        final Fragment fragment = (Fragment) object;
        begin();
        // Detach keeps the fragment in the manager, so instantiateItem can attach it again without
        // adding it.
        ft.detach(fragment);
        if (fragment.equals(current)) {
            // Clearing current makes the next setPrimaryItem show whichever fragment becomes
            // primary.
            current = null;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // The flag stops a nested finishUpdate from committing again; the finally block resets it
        // even if the commit throws.
        if (!isFinishUpdate) {
            try {
                isFinishUpdate = true;
                commit();
            } finally {
                isFinishUpdate = false;
            }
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
        return tags.get(position);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        begin();
        // For example, tag "home" at position 2 gives the key "home:2".
        String tag = String.format("%1$s:%2$s", getTag(position), position);
        FragmentManager fragmentManager = builder.fragmentManager;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Precondition: a fragment with this key must already exist in the manager, otherwise this
        // throws NullPointerException.
        Objects.requireNonNull(fragment);
        // An id of 0 means the fragment has not been added to a container yet, so it is added to
        // the pager, hidden, and recorded once in pendingFragments.
        if (fragment.getId() == 0) {
            ft.add(container.getId(), fragment, tag);
            FragmentVisibilityController.setFragmentVisible(ft, fragment, false);
            if (!builder.pendingFragments.contains(tag)) {
                builder.pendingFragments.add(tag);
            }
        }
        ft.attach(fragment);
        if (fragment != current) {
            // Every page except the current one starts hidden; setPrimaryItem later shows the
            // primary page.
            FragmentVisibilityController.setFragmentVisible(ft, fragment, false);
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
        // Nothing happens while the primary fragment stays the same. Otherwise the old one is
        // hidden and the new one shown in the open transaction.
        if (fragment != current) {
            if (current != null) {
                FragmentVisibilityController.setFragmentVisible(ft, current, false);
            }
            FragmentVisibilityController.setFragmentVisible(ft, fragment, true);
            current = fragment;
        }
    }
}
