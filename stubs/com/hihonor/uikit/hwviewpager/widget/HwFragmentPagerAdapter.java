/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's fragment pager adapter,
 * the AndroidX FragmentPagerAdapter.
 */
package com.hihonor.uikit.hwviewpager.widget;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class HwFragmentPagerAdapter extends FragmentPagerAdapter {
    public HwFragmentPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
