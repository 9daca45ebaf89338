/*
 * Pairs a FragmentManager with a list of fragment keys; ViewPagerAdapter uses the manager for
 * transactions and records added keys in the list.
 */
package com.hihonor.club.utils;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class FragmentBuilder {

    public final ArrayList fragmentKeys;
    public final FragmentManager fragmentManager;

    public FragmentBuilder(FragmentManager fragmentManager) {
        this.fragmentKeys = new ArrayList();
        this.fragmentManager = fragmentManager;
    }

    public interface FragmentListener {
    }
}
