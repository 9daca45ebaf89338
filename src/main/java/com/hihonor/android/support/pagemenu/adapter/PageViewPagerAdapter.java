/*
 * Supplies a ViewPager with pages taken from a list of ready-made views, and treats a null list as
 * empty. Each page's view also serves as its key object. destroyItem leaves views in place, so a
 * view is detached and added back whenever its page is instantiated again.
 */
package com.hihonor.android.support.pagemenu.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PageViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList;

    public PageViewPagerAdapter(List<View> pageViewList, boolean isInfinite) {
        mViewList = pageViewList;
        //创建一个新的list对象，防止传入的list为null
        if (mViewList == null) {
            mViewList = new ArrayList<View>();
        }
    }

    public PageViewPagerAdapter(List<View> pageViewList) {
        mViewList = pageViewList;
        //创建一个新的list对象，防止传入的list为null
        if (mViewList == null) {
            mViewList = new ArrayList<View>();
        }
    }

    /**
     * 返回页卡的数量
     */
    @Override
    public int getCount() {
        if (mViewList.isEmpty()) {
            return 0;
        }
        return mViewList.size();
    }

    /**
     * 判断视图与对象是否为同一个，这里将两个参数相比较返回即可
     *
     * @return true or false
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Pages are keyed by their own view, which matches what instantiateItem returns.
        return view == o;
    }

    /**
     * 将指定位置的页卡添加到容器中
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The modulo maps any position onto the list; for positions below the list size it is the
        // position itself.
        View view = mViewList.get(position % mViewList.size());
        // Detaching first avoids adding a view that already has this container as its parent,
        // which addView rejects.
        if (container.equals(view.getParent())) {
            container.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
}
