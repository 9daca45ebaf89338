/*
 * Moves the device indicator to each page the user selects in the device PageMenuLayout.
 */
package com.hihonor.android.support.ui.fragment;

import androidx.viewpager.widget.ViewPager;

class DevicePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final DeviceFragment fragment;

    public DevicePageChangeListener(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.indicatorView.setCurrentIndicator(position);
    }
}
